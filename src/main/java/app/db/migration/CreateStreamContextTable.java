package app.db.migration;

import D0.c_2;
import z0.a_2;

public final class CreateStreamContextTable extends a_2 {
    public CreateStreamContextTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(c_2 database) {
        // The composite key allows one context per user and track pair.
        database.l("CREATE TABLE IF NOT EXISTS `stream_context` (`user_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `context` TEXT NOT NULL, PRIMARY KEY(`user_id`, `track_id`))");
    }
}
