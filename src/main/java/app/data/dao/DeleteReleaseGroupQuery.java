/*
 * Supplies a reusable statement that deletes the release_group row whose release_group_id is bound
 * as argument 1.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteReleaseGroupQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM release_group WHERE release_group_id = ?";
    }

    public DeleteReleaseGroupQuery(RoomDatabase database) {
        super(database);
    }
}
