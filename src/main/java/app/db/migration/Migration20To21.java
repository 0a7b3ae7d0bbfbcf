/*
 * A hand-written Room migration whose only work is a fixed run of CREATE statements. Each table is
 * followed by its index, because an index can only be built on an existing table. IF NOT EXISTS
 * lets the step run on a database that already has some of these objects.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

/**
 * Creates the tables of the declared schema that no other registered step creates, so a database
 * of version 20 or below reaches 21 with them; IF NOT EXISTS keeps tables an earlier step made.
 */
public final class Migration20To21 extends Migration {
    public Migration20To21(int startVersion, int endVersion) {
        // The caller that registers the step supplies the start and end versions.
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `user_release_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)");
        // Once this index exists, inserting a second row with the same release_group_id and
        // user_id fails.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_release_group_release_group_id_user_id` ON `user_release_group` (`release_group_id`, `user_id`)");
        // The three-column key lets each user, group and release triple be queued only once.
        database.execSQL("CREATE TABLE IF NOT EXISTS `pending_removal_user_group_release` (`user_id` TEXT NOT NULL, `user_release_group_id` TEXT NOT NULL, `release_id` TEXT NOT NULL, PRIMARY KEY(`user_id`, `user_release_group_id`, `release_id`))");
        // Unlike the user link tables, user_id may be NULL here.
        database.execSQL("CREATE TABLE IF NOT EXISTS `release_feature` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `raw_properties` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `user_feature` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `raw_properties` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `favorite_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)");
        // If an existing favorite_release already holds two rows with the same release and user,
        // this index cannot be built and the statement throws.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_release_release_id_user_id` ON `favorite_release` (`release_id`, `user_id`)");
        // This composite key is the conflict that the protection DAO's INSERT OR REPLACE resolves.
        database.execSQL("CREATE TABLE IF NOT EXISTS `release_technical_protection` (`release_id` TEXT NOT NULL, `protection` TEXT NOT NULL, PRIMARY KEY(`release_id`, `protection`))");
    }
}
