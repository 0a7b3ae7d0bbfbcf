/*
 * Supplies a reusable delete statement for pending_removal_user_group_release rows that match one
 * user_id, user_release_group_id and release_id, bound as arguments 1, 2 and 3 in that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeletePendingRemovalQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "\n        DELETE FROM pending_removal_user_group_release\n        WHERE user_id = ? \n            AND user_release_group_id = ?\n            AND release_id = ?\n        ";
    }

    public DeletePendingRemovalQuery(RoomDatabase database) {
        super(database);
    }
}
