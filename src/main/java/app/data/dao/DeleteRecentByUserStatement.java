/*
 * Reusable delete that removes all recent_release rows for the user id bound to its single slot.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteRecentByUserStatement extends SharedSQLiteStatement {

    public DeleteRecentByUserStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM recent_release WHERE recent_release.user_id = ?";
    }
}
