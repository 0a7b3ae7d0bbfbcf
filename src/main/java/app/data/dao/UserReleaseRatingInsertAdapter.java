/*
 * Maps a UserReleaseRatingEntity onto an insert-or-replace into user_release_rating, one execution
 * per entity.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.UserReleaseRatingEntity;

public final class UserReleaseRatingInsertAdapter extends EntityInsertionAdapter {
    public UserReleaseRatingInsertAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores a reference id of 0 as NULL and keeps any other value unchanged.
        return "INSERT OR REPLACE INTO `user_release_rating` (`reference_id`,`rating_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        UserReleaseRatingEntity userRating = (UserReleaseRatingEntity) entity;
        // Bound in column order: reference id, rating id, user id. Both strings go through
        // bindString with no null branch.
        statement.bindLong(1, userRating.getReferenceId());
        statement.bindString(2, userRating.getRatingId());
        statement.bindString(3, userRating.getUserId());
    }
}
