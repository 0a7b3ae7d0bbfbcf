/*
 * Holds a reusable UPDATE on user_profile that sets username and avatar_id for one user id, with
 * parameters bound in that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserProfileUpdateAdapter extends SharedSQLiteStatement {
    public UserProfileUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "\n        UPDATE user_profile \n        SET username = ?, avatar_id = ?\n        WHERE user_id = ?\n        ";
    }
}
