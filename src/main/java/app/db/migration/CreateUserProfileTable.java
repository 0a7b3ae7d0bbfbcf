/*
 * Room migration that creates the user_profile table and a unique index on user_id;
 * AddUserProfileAvatarId and AddUserProfileEmailAndMsisdn later add columns to it.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class CreateUserProfileTable extends Migration {
    public CreateUserProfileTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // profile_type and master_user_id are required, while the name fields may be null.
        database.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `username` TEXT, `profile_type` TEXT NOT NULL, `master_user_id` TEXT NOT NULL)");
        // Allows at most one profile row per user_id, next to the autoincrementing reference_id.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_profile_user_id` ON `user_profile` (`user_id`)");
    }
}
