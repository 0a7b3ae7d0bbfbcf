/*
 * Reusable delete that removes every related_release row whose release_id equals its one bound
 * parameter.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteRelatedByReleaseStatement extends SharedSQLiteStatement {

    public DeleteRelatedByReleaseStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM related_release WHERE related_release.release_id = ?";
    }
}
