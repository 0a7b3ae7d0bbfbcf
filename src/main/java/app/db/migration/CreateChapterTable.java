package app.db.migration;

import D0.c_2;
import z0.a_2;

public final class CreateChapterTable extends a_2 {
    public CreateChapterTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(c_2 database) {
        // Keyed on release_id and offset, so each release has one chapter per offset.
        database.l("CREATE TABLE IF NOT EXISTS `chapter` (`release_id` TEXT NOT NULL, `offset` INTEGER NOT NULL, `title` TEXT, `description` TEXT, PRIMARY KEY(`release_id`, `offset`))");
    }
}
