/*
 * STAND-IN for the progress-sync SDK's client database (the SDK is not in this tree), which
 * app/progresssync/BtProgressSyncInitializer opens for its client repository: the `progress` table the first
 * commit's app/progress3/ProgressDao reads and writes, and its Room implementation in the style Room generates.
 */
package no.rensavo.sdk.android.progresssync.client.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.progress3.ProgressDao

abstract class ClientDatabase : RoomDatabase() {
    abstract fun progressDao(): ProgressDao
}

/** A row is one entity's position for one user, keyed by entity, entity type and user as ProgressDao's writes key it. */
@Suppress("ClassName")
class ClientDatabase_Impl : ClientDatabase() {
    private val _progressDao: Lazy<ProgressDao> = lazy { ProgressDao(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
            .callback(RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL(CREATE_PROGRESS)
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$HASH')")
                }

                override fun dropAllTables(db: SupportSQLiteDatabase) = db.execSQL("DROP TABLE IF EXISTS `progress`")

                // Callbacks added to the database builder are not run here when the tables are
                // made or opened, whereas Room's generated onCreate and onOpen hand the database
                // to each of them.
                override fun onCreate(db: SupportSQLiteDatabase) {}

                override fun onOpen(db: SupportSQLiteDatabase) {
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                }

                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val found = TableInfo.read(db, "progress")
                    val expected = setOf("progress_id", "date_changed", "entity_type", "entity_identifier", "user_id",
                        "stop_position", "pending_dispatch", "position_selector", "position_ratio", "position_type")
                    // Only the column names are compared here; Room's generated check compares the
                    // whole TableInfo (column types, nullability, primary key, indices), so a
                    // changed column type passes in this stub.
                    return RoomOpenHelper.ValidationResult(found.columns.keys == expected, "progress: found $found")
                }
            }, HASH, HASH)).build())

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "progress")

    override fun clearAllTables() {
        super.assertNotMainThread()
        super.openHelper.writableDatabase.execSQL("DELETE FROM `progress`")
    }

    override fun progressDao(): ProgressDao = _progressDao.value

    private companion object {
        const val HASH = "5d0c0f4e8a1b2c3d4e5f60718293a4b5"
        const val CREATE_PROGRESS = "CREATE TABLE IF NOT EXISTS `progress` (`progress_id` TEXT, `date_changed` INTEGER, " +
            "`entity_type` TEXT NOT NULL, `entity_identifier` TEXT NOT NULL, `user_id` TEXT NOT NULL, `stop_position` INTEGER, " +
            "`pending_dispatch` INTEGER NOT NULL, `position_selector` TEXT, `position_ratio` REAL, `position_type` TEXT, " +
            "PRIMARY KEY(`entity_identifier`, `entity_type`, `user_id`))"
    }
}
