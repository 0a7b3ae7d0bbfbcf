package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Holds a reusable DELETE of playback_speed rows by user id. Because the SQL uses IS ?, binding
 * NULL removes the rows whose user_id is NULL.
 */
public final class PlaybackSpeedDeleteAdapter extends SharedSQLiteStatement {
    public PlaybackSpeedDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "\n        DELETE \n        FROM playback_speed \n        WHERE playback_speed.user_id IS ?\n        ";
    }
}
