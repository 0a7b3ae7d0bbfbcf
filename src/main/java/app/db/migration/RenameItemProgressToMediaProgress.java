/*
 * Fixed 8-to-9 Room migration that renames item_progress to media_progress, keeping its rows, and
 * then touches the ProgressMigrationSpec it holds.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import app.progress.ProgressMigrationSpec;
import androidx.room.migration.Migration;

public final class RenameItemProgressToMediaProgress extends Migration {

    public final ProgressMigrationSpec progressHelper = new ProgressMigrationSpec();

    public RenameItemProgressToMediaProgress() {
        super(8, 9);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // LowercaseEntityTypes, at 10-to-11, updates media_progress, so it depends on this rename.
        database.execSQL("ALTER TABLE `item_progress` RENAME TO `media_progress`");
        // Only checks that the spec is present.
        this.progressHelper.getClass();
    }
}
