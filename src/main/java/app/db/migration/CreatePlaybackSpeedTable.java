package app.db.migration;

import D0.c_2;
import z0.a_2;

public final class CreatePlaybackSpeedTable extends a_2 {
    public CreatePlaybackSpeedTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(c_2 database) {
        // user_id is nullable and not unique, so several speed rows, some without a user, can
        // coexist.
        database.l("CREATE TABLE IF NOT EXISTS `playback_speed` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `speed` REAL NOT NULL)");
    }
}
