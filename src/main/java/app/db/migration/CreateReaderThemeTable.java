package app.db.migration;

import D0.c_2;
import z0.a_2;

public final class CreateReaderThemeTable extends a_2 {
    public CreateReaderThemeTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(c_2 database) {
        // Keyed by user_id, so each user has one theme row, and every setting is required.
        database.l("CREATE TABLE IF NOT EXISTS `reader_theme` (`user_id` TEXT NOT NULL, `font_scale_factor` REAL NOT NULL, `line_interval` TEXT NOT NULL, `palette` TEXT NOT NULL, `font` TEXT NOT NULL, PRIMARY KEY(`user_id`))");
    }
}
