/*
 * Supplies a reusable statement that deletes every row of pending_removal_user_group_release; it
 * binds no arguments.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllPendingRemovalQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM pending_removal_user_group_release";
    }

    public DeleteAllPendingRemovalQuery(RoomDatabase database) {
        super(database);
    }
}
