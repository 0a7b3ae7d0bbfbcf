/*
 * Binds a PlaybackSpeedEntity into an INSERT OR REPLACE on playback_speed, so a conflicting row is
 * deleted and replaced by the new one.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.PlaybackSpeedEntity;

public final class PlaybackSpeedInsertAdapter extends EntityInsertionAdapter {
    public PlaybackSpeedInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `playback_speed` (`reference_id`,`user_id`,`speed`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        PlaybackSpeedEntity entity = (PlaybackSpeedEntity) obj;
        // Through nullif, a reference id of 0 is inserted as NULL; any other value is inserted as
        // given.
        statement.bindLong(1, entity.getReferenceId());
        String userId = entity.getUserId();
        if (userId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, userId);
        }
        statement.bindDouble(3, entity.getSpeed());
    }
}
