/*
 * Supplies Room with a reusable statement that deletes every row of stream_context, with no
 * arguments to bind.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStreamContextStatement extends SharedSQLiteStatement {
    public DeleteAllStreamContextStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM stream_context";
    }
}
