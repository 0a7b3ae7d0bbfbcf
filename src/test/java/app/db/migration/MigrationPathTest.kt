package app.db.migration

import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.robolectric.RuntimeEnvironment
import app.database.converter.Converters
import app.media.model.EntityType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrationPathTest {
    private val helper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name("migration-test.db")
            .callback(object : SupportSQLiteOpenHelper.Callback(21) {
                override fun onCreate(db: SupportSQLiteDatabase) {}
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            })
            .build()
    )

    @After
    fun close() = helper.close()

    /** user_profile built by the registered steps 21->22, 27->28 and 33->34 has the shape BeatDatabase_Impl checks. */
    @Test
    fun userProfileStepsEndInTheDeclaredSchema() {
        val db = helper.writableDatabase
        listOf(CreateUserProfileTable(21, 22), AddUserProfileAvatarId(27, 28), AddUserProfileEmailAndMsisdn(33, 34))
            .forEach { it.migrate(db) }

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
        assertEquals(expected, TableInfo.read(db, "user_profile"))
    }

    /** Step 10->11 lowercases stored entity types, the form the converters read back. */
    @Test
    fun lowercasedEntityTypesReadBackThroughTheConverters() {
        val db = helper.writableDatabase
        db.execSQL("CREATE TABLE media_progress (user_id TEXT, entity_id TEXT, entity_type TEXT)")
        db.execSQL("CREATE TABLE banner (banner_id TEXT, entity_type TEXT)")
        db.execSQL("CREATE TABLE release_actor (release_id TEXT, role TEXT)")
        db.execSQL("INSERT INTO banner VALUES ('b1', 'RELEASE_GROUP'), ('b2', 'PODCAST')")
        LowercaseEntityTypes(DatabaseMigrator()).migrate(db)

        db.query("SELECT entity_type FROM banner ORDER BY banner_id").use { c ->
            c.moveToFirst()
            assertEquals("release_group", c.getString(0))
            assertEquals(EntityType.RELEASE_GROUP, Converters.toEntityType(c.getString(0)))
            assertEquals(c.getString(0), Converters.fromEntityType(EntityType.RELEASE_GROUP))
            c.moveToNext()
            assertNull(Converters.toEntityType(c.getString(0)))
        }
    }
    /** Step 20->21 leaves a table an earlier step made (and its rows) and adds the declared ones that are missing. */
    @Test
    fun step20To21KeepsExistingTablesAndAddsTheMissing() {
        val db = helper.writableDatabase
        db.execSQL("CREATE TABLE `user_release_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)")
        db.execSQL("INSERT INTO user_release_group (release_group_id, user_id) VALUES ('g1', 'u1')")
        Migration20To21(20, 21).migrate(db)

        db.query("SELECT release_group_id FROM user_release_group").use { assertEquals(1, it.count) }
        fun col(name: String, type: String, pk: Int = 0) =
            name to TableInfo.Column(name, type, true, pk, null, TableInfo.CREATED_FROM_ENTITY)
        val expected = TableInfo(
            "favorite_release",
            mapOf(col("reference_id", "INTEGER", 1), col("release_id", "TEXT"), col("user_id", "TEXT")),
            emptySet(),
            setOf(TableInfo.Index("index_favorite_release_release_id_user_id", true, listOf("release_id", "user_id"), listOf("ASC", "ASC"))),
        )
        assertEquals(expected, TableInfo.read(db, "favorite_release"))
    }
}
