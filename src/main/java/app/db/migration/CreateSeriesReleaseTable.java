/*
 * Room migration that creates the series_release link table and then a unique index on its series
 * and release ids.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class CreateSeriesReleaseTable extends Migration {
    public CreateSeriesReleaseTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // reference_id is only a surrogate key; the index below makes each series and release pair
        // unique.
        database.execSQL("CREATE TABLE IF NOT EXISTS `series_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `series_id` TEXT NOT NULL, `release_id` TEXT NOT NULL)");
        // A second insert of the same series_id and release_id fails against this index.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_series_release_series_id_release_id` ON `series_release` (`series_id`, `release_id`)");
    }
}
