/*
 * Reusable Room statement that stores the progress id given as parameter 1 and sets
 * pending_dispatch to 0. It acts on rows matched by entity identifier, entity type and user id in
 * parameters 2 to 4.
 */
package app.progress3;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkSyncedQuery extends SharedSQLiteStatement {
    public MarkSyncedQuery(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "\n"
                + "        UPDATE progress \n"
                + "        SET progress_id = ?,\n"
                + "            pending_dispatch = 0\n"
                + "        WHERE entity_identifier = ?\n"
                + "            AND entity_type = ?\n"
                + "            AND user_id = ?\n"
                + "        ";
        return _query;
    }
}
