/*
 * Reusable delete that removes all favorite_release rows for the user id bound to its single slot.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteFavoriteByUserStatement extends SharedSQLiteStatement {

    public DeleteFavoriteByUserStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM favorite_release WHERE favorite_release.user_id = ?";
    }
}
