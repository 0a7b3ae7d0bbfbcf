package app.db.migration;

import D0.c_2;
import z0.a_2;

public final class CreateUserProfileTable extends a_2 {
    public CreateUserProfileTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(c_2 database) {
        database.l("CREATE TABLE IF NOT EXISTS `user_profile` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `username` TEXT, `profile_type` TEXT NOT NULL, `master_user_id` TEXT NOT NULL)");
        // The unique index allows one profile per user_id. A second row for the same user_id
        // fails.
        database.l("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_profile_user_id` ON `user_profile` (`user_id`)");
    }
}
