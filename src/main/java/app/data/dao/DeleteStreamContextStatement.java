/*
 * Supplies Room with a reusable statement that deletes the stream_context row for one user and
 * track, bound at indexes 1 and 2 in that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStreamContextStatement extends SharedSQLiteStatement {
    public DeleteStreamContextStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM stream_context WHERE user_id = ? AND track_id = ?";
    }
}
