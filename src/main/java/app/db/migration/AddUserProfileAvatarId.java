package app.db.migration;

import D0.c_2;
import z0.a_2;

public final class AddUserProfileAvatarId extends a_2 {
    public AddUserProfileAvatarId(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(c_2 database) {
        // Needs user_profile to exist already. Existing profiles get NULL avatar_id.
        database.l("ALTER TABLE `user_profile` ADD COLUMN `avatar_id` TEXT DEFAULT NULL");
    }
}
