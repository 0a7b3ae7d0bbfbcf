/*
 * Supplies Room with a reusable statement that deletes the images of one entity, with entity_id
 * bound at index 1 and entity_type at index 2.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteImageStatement extends SharedSQLiteStatement {
    public DeleteImageStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM image WHERE entity_id = ? AND entity_type = ?";
    }
}
