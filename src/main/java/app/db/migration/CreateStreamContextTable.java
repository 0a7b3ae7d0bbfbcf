/*
 * Room migration that creates the stream_context table, which stores one required context string
 * per user and track.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class CreateStreamContextTable extends Migration {
    public CreateStreamContextTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Because of the composite primary key, a second row for the same user and track
        // conflicts.
        database.execSQL("CREATE TABLE IF NOT EXISTS `stream_context` (`user_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `context` TEXT NOT NULL, PRIMARY KEY(`user_id`, `track_id`))");
    }
}
