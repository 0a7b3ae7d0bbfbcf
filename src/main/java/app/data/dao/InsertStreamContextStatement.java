/*
 * Room insertion adapter for stream_context that binds user_id, track_id and context at indexes 1
 * to 3. Because it uses INSERT OR REPLACE, writing a row whose key matches a stored row replaces
 * it.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.StreamContextEntity;

public final class InsertStreamContextStatement extends EntityInsertionAdapter {
    public InsertStreamContextStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `stream_context` (`user_id`,`track_id`,`context`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object object) {
        StreamContextEntity entity = (StreamContextEntity) object;
        // All three columns are bound with bindString and no null check, so each entity field must
        // be set before insert.
        statement.bindString(1, entity.getUserId());
        statement.bindString(2, entity.getTrackId());
        statement.bindString(3, entity.getContext());
    }
}
