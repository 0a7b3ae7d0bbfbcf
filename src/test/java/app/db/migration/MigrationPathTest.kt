/*
 * Runs the app's database migrations against real SQLite under Robolectric. The helper opens a raw
 * database at version 21 with do-nothing callbacks, so each test creates the tables it needs
 * before running migration steps by hand. Room's TableInfo.read then compares the result with the
 * expected schema. The last test instead builds a current database through DatabaseModule, rolls
 * its schema back to version 31 with raw SQL and reopens it, so Room runs the registered steps and
 * checks every table.
 */
package app.db.migration

import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.robolectric.RuntimeEnvironment
import app.database.converter.Converters
import app.media.model.EntityType
import app.database.entity.BookmarkEntity
import app.database.entity.TrackEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.db.DatabaseModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrationPathTest {
    /**
     * Opening this helper creates an empty database with version 21. onCreate and onUpgrade do
     * nothing, so only the tests' own SQL shapes it.
     */
    private val helper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name("migration-test.db")
            .callback(object : SupportSQLiteOpenHelper.Callback(21) {
                override fun onCreate(db: SupportSQLiteDatabase) {}
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            })
            .build()
    )

    /**
     * Closed after each test; the last test opens its databases through DatabaseModule and closes
     * them itself.
     */
    @After
    fun close() = helper.close()

    /** user_profile built by the registered steps 21->22, 27->28 and 33->34 has the shape BeatDatabase_Impl checks. */
    @Test
    fun userProfileStepsEndInTheDeclaredSchema() {
        val db = helper.writableDatabase
        // Applied in version order on the empty database, with the first step creating the table
        // the later two alter.
        listOf(CreateUserProfileTable(21, 22), AddUserProfileAvatarId(27, 28), AddUserProfileEmailAndMsisdn(33, 34))
            .forEach { it.migrate(db) }

        // Builds a column as Room declares it: no default value, marked as coming from the entity.
        fun col(name: String, type: String, notNull: Boolean, pk: Int = 0) =
            name to TableInfo.Column(name, type, notNull, pk, null, TableInfo.CREATED_FROM_ENTITY)
        val expected = TableInfo(
            "user_profile",
            mapOf(
                col("reference_id", "INTEGER", true, 1), col("user_id", "TEXT", true),
                col("first_name", "TEXT", false), col("last_name", "TEXT", false), col("username", "TEXT", false),
                col("profile_type", "TEXT", true), col("master_user_id", "TEXT", true),
                col("avatar_id", "TEXT", false), col("email", "TEXT", false), col("msisdn", "TEXT", false),
            ),
            emptySet(),
            setOf(TableInfo.Index("index_user_profile_user_id", true, listOf("user_id"), listOf("ASC"))),
        )
        // Compares columns, foreign keys (none) and the unique index on user_id.
        assertEquals(expected, TableInfo.read(db, "user_profile"))
    }

    /** Step 10->11 lowercases stored entity types, the form the converters read back. */
    @Test
    fun lowercasedEntityTypesReadBackThroughTheConverters() {
        val db = helper.writableDatabase
        // Only the tables the step touches are created; only banner gets rows.
        db.execSQL("CREATE TABLE media_progress (user_id TEXT, entity_id TEXT, entity_type TEXT)")
        db.execSQL("CREATE TABLE banner (banner_id TEXT, entity_type TEXT)")
        db.execSQL("CREATE TABLE release_actor (release_id TEXT, role TEXT)")
        db.execSQL("INSERT INTO banner VALUES ('b1', 'RELEASE_GROUP'), ('b2', 'PODCAST')")
        LowercaseEntityTypes(DatabaseMigrator()).migrate(db)

        db.query("SELECT entity_type FROM banner ORDER BY banner_id").use { c ->
            c.moveToFirst()
            // The first row, b1, was stored in upper case and now reads back lower case.
            assertEquals("release_group", c.getString(0))
            assertEquals(EntityType.RELEASE_GROUP, Converters.toEntityType(c.getString(0)))
            // The converter writes the same lower-case form the migration produced.
            assertEquals(c.getString(0), Converters.fromEntityType(EntityType.RELEASE_GROUP))
            c.moveToNext()
            // The second row's stored value converts to null.
            assertNull(Converters.toEntityType(c.getString(0)))
        }
    }
    /** Step 20->21 leaves a table an earlier step made (and its rows) and adds the declared ones that are missing. */
    @Test
    fun step20To21KeepsExistingTablesAndAddsTheMissing() {
        val db = helper.writableDatabase
        // The table is created, and given a row, before the step runs, so the step meets a table
        // that already exists.
        db.execSQL("CREATE TABLE `user_release_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)")
        db.execSQL("INSERT INTO user_release_group (release_group_id, user_id) VALUES ('g1', 'u1')")
        Migration20To21(20, 21).migrate(db)

        // The row inserted before the step is still there, so the existing table was not
        // recreated.
        db.query("SELECT release_group_id FROM user_release_group").use { assertEquals(1, it.count) }
        fun col(name: String, type: String, pk: Int = 0) =
            name to TableInfo.Column(name, type, true, pk, null, TableInfo.CREATED_FROM_ENTITY)
        val expected = TableInfo(
            "favorite_release",
            mapOf(col("reference_id", "INTEGER", 1), col("release_id", "TEXT"), col("user_id", "TEXT")),
            emptySet(),
            setOf(TableInfo.Index("index_favorite_release_release_id_user_id", true, listOf("release_id", "user_id"), listOf("ASC", "ASC"))),
        )
        // favorite_release did not exist before the step; it is now present with its unique
        // two-column index.
        assertEquals(expected, TableInfo.read(db, "favorite_release"))
    }

    /**
     * A version-31 file opened with the app's builder: Room runs the registered steps 31->32 ... 35->36,
     * then checks every table against BeatDatabase_Impl; links and bookmarks survive the rebuilt tables.
     */
    @Test
    fun version31FileOpensThroughTheRegisteredStepsWithItsRows() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Builds the database at its current version and writes rows through the DAOs while the
        // tables have their current names.
        DatabaseModule.provideBeatDatabase(context).apply {
            trackDao().insertTracks(listOf(TrackEntity(60, 0, "r1", "t1", "One")))
            bookmarkDao().updateBookmark("u1", BookmarkEntity("b1", "track", "t1", null, null, "time", 5, null, null))
            openHelper.writableDatabase.apply {
                execSQL("INSERT INTO wishlist_release (release_id, user_id) VALUES ('r1', 'u1')")
                // Back to the version-31 shape that the steps 31->36 start from.
                listOf(
                    "DROP TABLE chapter", "DROP TABLE user_action", "DROP TABLE user_base_change_id",
                    "ALTER TABLE user_bookmark RENAME TO release_bookmark",
                    "ALTER TABLE user_profile DROP COLUMN email", "ALTER TABLE user_profile DROP COLUMN msisdn",
                    "CREATE TABLE quota (user_id TEXT)",
                    "ALTER TABLE actor_top_release RENAME TO top_actor_release",
                    "ALTER TABLE wishlist_release RENAME TO wish_list_release",
                    "CREATE TABLE featured_release_group (id TEXT)", "CREATE TABLE recommended_release (id TEXT)",
                ).forEach(::execSQL)
                // Setting the version after reshaping the schema makes the next open treat the
                // file as version 31.
                version = 31
            }
            // Closes the database so the reopen below starts from the version-31 file.
            close()
        }

        // Room opens lazily: the steps run on the first writableDatabase call below.
        val db = DatabaseModule.provideBeatDatabase(context)
        assertEquals(36, db.openHelper.writableDatabase.version)
        // The bookmark written before the rollback can still be read through the DAO, so its row
        // survived the rename and the steps.
        assertEquals(listOf("b1"), db.bookmarkDao().observeBookmarks("u1", "r1")!!.first()!!.map { it!!.id })
        db.query("SELECT user_id FROM wishlist_release WHERE release_id = 'r1'", null).use {
            assertEquals(1, it.count)
        }
        db.close()
    }
}
