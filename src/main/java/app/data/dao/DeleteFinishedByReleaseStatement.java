/*
 * Reusable delete of the finished_release rows matching a release id in slot 1 and a user id in
 * slot 2, so callers must bind in that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteFinishedByReleaseStatement extends SharedSQLiteStatement {

    public DeleteFinishedByReleaseStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "\n"
            + "        DELETE FROM finished_release \n"
            + "        WHERE finished_release.release_id = ? AND finished_release.user_id = ? \n"
            + "        ";
    }
}
