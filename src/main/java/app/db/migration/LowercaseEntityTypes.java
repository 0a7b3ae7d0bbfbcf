/*
 * Fixed 10-to-11 Room migration that lowercases stored type strings in three tables, running each
 * update through DatabaseMigrator inside one transaction.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class LowercaseEntityTypes extends Migration {

    public final DatabaseMigrator migrationOwner;

    public LowercaseEntityTypes(DatabaseMigrator migrationOwner) {
        super(10, 11);
        this.migrationOwner = migrationOwner;
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // This call comes before beginTransaction, so it runs even if the updates below fail.
        DatabaseMigrator.onMigrationStart(this.migrationOwner, this);
        database.beginTransaction();
        try {
            DatabaseMigrator.executeSql(this.migrationOwner, database, "UPDATE media_progress SET entity_type = LOWER(entity_type)");
            DatabaseMigrator.executeSql(this.migrationOwner, database, "UPDATE banner SET entity_type = LOWER(entity_type)");
            DatabaseMigrator.executeSql(this.migrationOwner, database, "UPDATE release_actor SET role = LOWER(role)");
            // Without this mark, endTransaction rolls back, so an exception in any update leaves
            // all three tables unchanged.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
