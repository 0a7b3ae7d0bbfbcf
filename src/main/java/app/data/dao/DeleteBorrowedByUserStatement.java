/*
 * Reusable delete that removes all borrowed_release rows for the user id bound to its single slot.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBorrowedByUserStatement extends SharedSQLiteStatement {

    public DeleteBorrowedByUserStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM borrowed_release WHERE borrowed_release.user_id = ?";
    }
}
