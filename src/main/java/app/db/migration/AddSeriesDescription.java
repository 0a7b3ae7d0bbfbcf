/*
 * Room migration between versions given to the constructor that adds a nullable description column
 * to series.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class AddSeriesDescription extends Migration {
    public AddSeriesDescription(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // DEFAULT NULL leaves every existing series row without a description.
        database.execSQL("ALTER TABLE `series` ADD COLUMN `description` TEXT DEFAULT NULL");
    }
}
