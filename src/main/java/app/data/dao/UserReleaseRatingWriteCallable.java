/*
 * Writes one UserReleaseRatingEntity through the DAO's insertion adapter inside its own
 * transaction, and returns Unit for a Kotlin caller.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import app.database.entity.UserReleaseRatingEntity;

import java.util.concurrent.Callable;

/**
 * Inserts one user_release_rating link through RatingDaoImpl, replacing a conflicting row.
 */
public final class UserReleaseRatingWriteCallable implements Callable {
    public final int kind;
    public final RatingDaoImpl dao;
    public final UserReleaseRatingEntity entity;

    public UserReleaseRatingWriteCallable(int kind, RatingDaoImpl dao, UserReleaseRatingEntity entity) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        RoomDatabase db = this.dao.database;
        db.beginTransaction();
        try {
            this.dao.userReleaseRatingInsertAdapter.insert(this.entity);
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            // If insert throws, the transaction ends unmarked and rolls back, and the exception
            // reaches the caller.
            db.endTransaction();
        }
    }
}
