package app.db.migration;

import D0.c_2;
import z0.a_2;

public final class CreateReleaseAlternateTable extends a_2 {
    public CreateReleaseAlternateTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(c_2 database) {
        // type is not in the key, so a source and alternate pair holds only one type.
        database.l("CREATE TABLE IF NOT EXISTS `release_alternate` (`alternate_release_id` TEXT NOT NULL, `type` TEXT NOT NULL, `source_release_id` TEXT NOT NULL, PRIMARY KEY(`alternate_release_id`, `source_release_id`))");
    }
}
