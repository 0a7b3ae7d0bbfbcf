/*
 * Holds a reusable statement that deletes the user_profile rows of one user id, passed as its
 * single parameter.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserProfileDeleteAdapter extends SharedSQLiteStatement {
    public UserProfileDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM user_profile WHERE user_id = ?";
    }
}
