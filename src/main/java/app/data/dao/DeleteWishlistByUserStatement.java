/*
 * Reusable delete that removes all wishlist_release rows for the user id bound to its single slot.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteWishlistByUserStatement extends SharedSQLiteStatement {

    public DeleteWishlistByUserStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM wishlist_release WHERE wishlist_release.user_id = ?";
    }
}
