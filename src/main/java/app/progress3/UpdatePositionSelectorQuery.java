/*
 * Reusable Room statement that writes a new position selector, ratio, position type and change
 * date from parameters 1 to 4, and sets pending_dispatch to 1. It acts on rows matched by entity
 * identifier, entity type and user id in parameters 5 to 7. The flag stays set until
 * MarkSyncedQuery or ClearPendingQuery resets it.
 */
package app.progress3;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdatePositionSelectorQuery extends SharedSQLiteStatement {
    public UpdatePositionSelectorQuery(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "\n"
                + "        UPDATE progress \n"
                + "        SET position_selector = ?,\n"
                + "            position_ratio = ?,\n"
                + "            position_type = ?,\n"
                + "            date_changed = ?,\n"
                + "            pending_dispatch = 1\n"
                + "        WHERE entity_identifier = ?\n"
                + "            AND entity_type = ?\n"
                + "            AND user_id = ?\n"
                + "        ";
        return _query;
    }
}
