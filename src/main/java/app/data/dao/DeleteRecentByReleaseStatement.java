/*
 * Reusable delete of the recent_release rows matching a release id in slot 1 and a user id in slot
 * 2, so callers must bind in that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteRecentByReleaseStatement extends SharedSQLiteStatement {

    public DeleteRecentByReleaseStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "\n"
            + "        DELETE \n"
            + "        FROM recent_release \n"
            + "        WHERE recent_release.release_id = ? AND recent_release.user_id = ?\n"
            + "        ";
    }
}
