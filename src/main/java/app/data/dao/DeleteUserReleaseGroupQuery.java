/*
 * Supplies a reusable statement that deletes one user_release_group link; argument 1 binds
 * release_group_id and argument 2 binds user_id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUserReleaseGroupQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM user_release_group WHERE release_group_id = ? AND user_id = ?";
    }

    public DeleteUserReleaseGroupQuery(RoomDatabase database) {
        super(database);
    }
}
