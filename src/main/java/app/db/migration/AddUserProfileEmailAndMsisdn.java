package app.db.migration;

import D0.c_2;
import z0.a_2;

public final class AddUserProfileEmailAndMsisdn extends a_2 {
    public AddUserProfileEmailAndMsisdn(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(c_2 database) {
        // One ALTER per column. Existing profiles get NULL for both columns.
        database.l("ALTER TABLE `user_profile` ADD COLUMN `email` TEXT DEFAULT NULL");
        database.l("ALTER TABLE `user_profile` ADD COLUMN `msisdn` TEXT DEFAULT NULL");
    }
}
