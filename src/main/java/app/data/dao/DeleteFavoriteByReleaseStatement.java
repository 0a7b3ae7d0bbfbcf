/*
 * Reusable delete of the favorite_release rows matching a release id in slot 1 and a user id in
 * slot 2, so callers must bind in that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteFavoriteByReleaseStatement extends SharedSQLiteStatement {

    public DeleteFavoriteByReleaseStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "\n"
            + "        DELETE FROM favorite_release \n"
            + "        WHERE favorite_release.release_id = ? AND favorite_release.user_id = ? \n"
            + "        ";
    }
}
