/*
 * Holds a shared Room statement that deletes every row from banner_group; it has no parameters to
 * bind.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class NorleRelDeleteAdapter extends SharedSQLiteStatement {
    public NorleRelDeleteAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM banner_group";
    }
}
