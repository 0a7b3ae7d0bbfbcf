package app.db.migration;

import D0.c_2;
import z0.a_2;

public final class AddReleaseGroupDescription extends a_2 {
    public AddReleaseGroupDescription(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(c_2 database) {
        // Existing release_group rows read NULL for description until a value is written.
        database.l("ALTER TABLE `release_group` ADD COLUMN `description` TEXT DEFAULT NULL");
    }
}
