/*
 * Reusable Room statement that sets stop position, position type and change date from parameters 1
 * to 3 and sets pending_dispatch to 1. It acts on rows matched by entity identifier, entity type
 * and user id in parameters 4 to 6.
 */
package app.progress3;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStopPositionQuery extends SharedSQLiteStatement {
    public UpdateStopPositionQuery(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "\n"
                + "        UPDATE progress \n"
                + "        SET stop_position = ?,\n"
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
