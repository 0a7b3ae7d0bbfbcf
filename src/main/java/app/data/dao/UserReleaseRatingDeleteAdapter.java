/*
 * Holds a shared Room statement that deletes every user_release_rating row whose rating_id matches
 * its one placeholder, leaving the rating table untouched.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserReleaseRatingDeleteAdapter extends SharedSQLiteStatement {
    public UserReleaseRatingDeleteAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "\n        DELETE \n        FROM user_release_rating \n        WHERE user_release_rating.rating_id = ? \n    ";
    }
}
