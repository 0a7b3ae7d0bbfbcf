/*
 * Reusable delete that removes all purchased_release rows for the user id bound to its single
 * slot.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeletePurchasedByUserStatement extends SharedSQLiteStatement {

    public DeletePurchasedByUserStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM purchased_release WHERE purchased_release.user_id = ?";
    }
}
