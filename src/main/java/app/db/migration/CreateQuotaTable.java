package app.db.migration;

import D0.c_2;
import z0.a_2;

public final class CreateQuotaTable extends a_2 {
    public CreateQuotaTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(c_2 database) {
        // One quota row per user. The three access flags are required, while counts, dates and
        // source may be NULL.
        database.l("CREATE TABLE IF NOT EXISTS `quota` (`user_id` TEXT NOT NULL, `quota_start` TEXT, `quota_end` TEXT, `used_seconds` INTEGER, `quota_seconds` INTEGER, `available_seconds` INTEGER, `unlimited_access` INTEGER NOT NULL, `streaming_access` INTEGER NOT NULL, `download` INTEGER NOT NULL, `source` TEXT, PRIMARY KEY(`user_id`))");
    }
}
