package app.db.migration;

import D0.c_2;
import z0.a_2;

public final class CreateSeriesReleaseTable extends a_2 {
    public CreateSeriesReleaseTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(c_2 database) {
        database.l("CREATE TABLE IF NOT EXISTS `series_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `series_id` TEXT NOT NULL, `release_id` TEXT NOT NULL)");
        // Each series and release pair may appear only once. A release can still belong to several
        // series.
        database.l("CREATE UNIQUE INDEX IF NOT EXISTS `index_series_release_series_id_release_id` ON `series_release` (`series_id`, `release_id`)");
    }
}
