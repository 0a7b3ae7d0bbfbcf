/*
 * Reusable update that sets is_borrowed on the borrowed_release rows of one release and user: slot
 * 1 takes the 1 or 0 flag, slot 2 the release id, and slot 3 the user id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateBorrowedStatement extends SharedSQLiteStatement {

    public UpdateBorrowedStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "\n"
            + "        UPDATE borrowed_release \n"
            + "        SET is_borrowed = ?\n"
            + "        WHERE release_id = ? AND user_id = ?\n"
            + "        ";
    }
}
