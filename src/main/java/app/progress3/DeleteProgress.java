/*
 * Reusable Room statement that deletes progress rows whose entity identifier, entity type and user
 * id equal parameters 1, 2 and 3. A NULL bound to any of them matches no row.
 */
package app.progress3;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteProgress extends SharedSQLiteStatement {
    public DeleteProgress(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "\n"
                + "        DELETE FROM progress \n"
                + "        WHERE entity_identifier = ?\n"
                + "            AND entity_type = ?\n"
                + "            AND user_id = ?\n"
                + "        ";
        return _query;
    }
}
