/*
 * Room migration between versions given to the constructor that adds two nullable text columns,
 * email and msisdn, to user_profile.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class AddUserProfileEmailAndMsisdn extends Migration {
    public AddUserProfileEmailAndMsisdn(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // SQLite's ALTER TABLE adds one column per statement, so each column needs its own call.
        database.execSQL("ALTER TABLE `user_profile` ADD COLUMN `email` TEXT DEFAULT NULL");
        database.execSQL("ALTER TABLE `user_profile` ADD COLUMN `msisdn` TEXT DEFAULT NULL");
    }
}
