/*
 * Supplies a reusable statement that deletes every release_group_release row for the
 * release_group_id bound as argument 1.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteReleaseGroupReleasesQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM release_group_release WHERE release_group_id = ?";
    }

    public DeleteReleaseGroupReleasesQuery(RoomDatabase database) {
        super(database);
    }
}
