/*
 * Reusable update that sets is_purchased on the purchased_release rows of one release and user:
 * slot 1 takes the 1 or 0 flag, slot 2 the release id, and slot 3 the user id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdatePurchasedStatement extends SharedSQLiteStatement {

    public UpdatePurchasedStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "\n"
            + "        UPDATE purchased_release \n"
            + "        SET is_purchased = ?\n"
            + "        WHERE release_id = ? AND user_id = ?\n"
            + "        ";
    }
}
