/*
 * Reusable delete of the wishlist_release rows matching a release id in slot 1 and a user id in
 * slot 2, so callers must bind in that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteWishlistByReleaseStatement extends SharedSQLiteStatement {

    public DeleteWishlistByReleaseStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "\n"
            + "        DELETE FROM wishlist_release \n"
            + "        WHERE wishlist_release.release_id = ? AND wishlist_release.user_id = ? \n"
            + "        ";
    }
}
