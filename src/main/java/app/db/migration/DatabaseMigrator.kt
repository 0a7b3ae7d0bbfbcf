package app.db.migration

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Runs the statements of a hand-written migration and logs which step starts.
 */
class DatabaseMigrator {
    companion object {
        @JvmStatic
        fun onMigrationStart(owner: DatabaseMigrator, migration: Migration) {
            Log.i("DatabaseMigrator", "Migrating database ${migration.startVersion} -> ${migration.endVersion}")
        }

        @JvmStatic
        fun executeSql(owner: DatabaseMigrator, db: SupportSQLiteDatabase, sql: String) {
            db.execSQL(sql)
        }
    }
}
