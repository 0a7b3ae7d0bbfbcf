package app.db.migration;

import D0.c_2;
import z0.a_2;

public final class AddSeriesDescription extends a_2 {
    public AddSeriesDescription(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(c_2 database) {
        // Existing series rows get NULL for description.
        database.l("ALTER TABLE `series` ADD COLUMN `description` TEXT DEFAULT NULL");
    }
}
