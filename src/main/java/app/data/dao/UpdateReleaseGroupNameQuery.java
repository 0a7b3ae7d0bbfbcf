/*
 * Supplies a reusable UPDATE that sets release_group.name from argument 1 on the row whose
 * release_group_id is argument 2.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateReleaseGroupNameQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "\n        UPDATE release_group \n        SET name = ?\n        WHERE release_group_id = ?\n        ";
    }

    public UpdateReleaseGroupNameQuery(RoomDatabase database) {
        super(database);
    }
}
