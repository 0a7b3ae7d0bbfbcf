/*
 * Reusable delete that removes all reviewed_release rows for the user id bound to its single slot.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteReviewedByUserStatement extends SharedSQLiteStatement {

    public DeleteReviewedByUserStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM reviewed_release WHERE reviewed_release.user_id = ?";
    }
}
