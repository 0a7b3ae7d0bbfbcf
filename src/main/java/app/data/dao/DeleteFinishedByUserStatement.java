/*
 * Reusable delete that removes all finished_release rows for the user id bound to its single slot.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteFinishedByUserStatement extends SharedSQLiteStatement {

    public DeleteFinishedByUserStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM finished_release WHERE finished_release.user_id = ?";
    }
}
