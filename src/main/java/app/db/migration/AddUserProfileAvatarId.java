/*
 * Room migration between versions given to the constructor that adds a nullable avatar_id text
 * column to user_profile.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class AddUserProfileAvatarId extends Migration {
    public AddUserProfileAvatarId(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // SQLite rejects ALTER TABLE on a missing table, so user_profile must already exist.
        database.execSQL("ALTER TABLE `user_profile` ADD COLUMN `avatar_id` TEXT DEFAULT NULL");
    }
}
