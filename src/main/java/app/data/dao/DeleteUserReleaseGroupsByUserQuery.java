/*
 * Supplies a reusable statement that deletes every user_release_group row for the user_id bound as
 * argument 1.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUserReleaseGroupsByUserQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM user_release_group WHERE user_id = ?";
    }

    public DeleteUserReleaseGroupsByUserQuery(RoomDatabase database) {
        super(database);
    }
}
