/*
 * Holds a shared Room statement that deletes the rating row whose rating_id matches its single
 * placeholder.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RatingDeleteAdapter extends SharedSQLiteStatement {
    public RatingDeleteAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM rating WHERE rating_id = ?";
    }
}
