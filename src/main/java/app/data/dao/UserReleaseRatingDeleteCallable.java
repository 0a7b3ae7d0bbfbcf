/*
 * Runs the DAO's shared delete-user-release-rating statement for one rating id as a Room callable:
 * it binds the id, executes inside a transaction and releases the statement whatever the outcome.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Deletes every user_release_rating link of the given rating_id.
 */
public final class UserReleaseRatingDeleteCallable implements Callable {
    public final int kind;
    public final RatingDaoImpl dao;
    public final String ratingId;

    public UserReleaseRatingDeleteCallable(int kind, RatingDaoImpl dao, String ratingId) {
        this.kind = kind;
        this.dao = dao;
        this.ratingId = ratingId;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement statement = this.dao.deleteUserReleaseRatingStatement;
        RoomDatabase db = this.dao.database;
        SupportSQLiteStatement acquire = statement.acquire();
        // The id binds at placeholder 1 with no null branch, unlike the actor updates, which bind
        // NULL for a missing value.
        acquire.bindString(1, this.ratingId);
        try {
            db.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                db.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                // If the delete threw, the transaction ends unmarked here, so nothing is removed.
                db.endTransaction();
            }
        } finally {
            statement.release(acquire);
        }
    }
}
