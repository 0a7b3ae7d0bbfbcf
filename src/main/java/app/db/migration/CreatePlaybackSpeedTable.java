/*
 * Room migration that creates the playback_speed table if it is absent, with one floating-point
 * speed per row.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class CreatePlaybackSpeedTable extends Migration {
    public CreatePlaybackSpeedTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // user_id is nullable and not unique, so several rows may share a user or have no user.
        database.execSQL("CREATE TABLE IF NOT EXISTS `playback_speed` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `speed` REAL NOT NULL)");
    }
}
