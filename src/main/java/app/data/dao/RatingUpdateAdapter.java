/*
 * Holds a shared Room statement that sets value and note on the rating row matching rating_id; the
 * three placeholders bind in that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RatingUpdateAdapter extends SharedSQLiteStatement {
    public RatingUpdateAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "UPDATE rating SET value = ?, note = ? WHERE rating_id = ?";
    }
}
