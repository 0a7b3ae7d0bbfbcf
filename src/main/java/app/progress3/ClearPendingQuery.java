/*
 * Reusable Room statement that sets pending_dispatch to 0 on progress rows matching entity
 * identifier, entity type and user id, bound as parameters 1, 2 and 3 in that order. progress_id
 * is left unchanged.
 */
package app.progress3;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearPendingQuery extends SharedSQLiteStatement {
    public ClearPendingQuery(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "\n"
                + "        UPDATE progress \n"
                + "        SET pending_dispatch = 0\n"
                + "        WHERE entity_identifier = ?\n"
                + "            AND entity_type = ?\n"
                + "            AND user_id = ?\n"
                + "        ";
        return _query;
    }
}
