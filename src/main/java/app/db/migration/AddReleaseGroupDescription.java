/*
 * Room migration between versions given to the constructor that adds one nullable text column,
 * description, to release_group.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class AddReleaseGroupDescription extends Migration {
    public AddReleaseGroupDescription(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Existing rows read NULL in the new column, so no data has to be copied.
        database.execSQL("ALTER TABLE `release_group` ADD COLUMN `description` TEXT DEFAULT NULL");
    }
}
