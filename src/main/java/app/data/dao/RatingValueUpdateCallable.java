/*
 * Binds a rating's new value, its optional note and its id to the DAO's shared update statement,
 * runs the update in a transaction, and returns Unit. The outer finally hands the acquired
 * statement back whether the update succeeds or throws.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Sets value and note of one rating; the placeholders run value, note, rating_id.
 */
public final class RatingValueUpdateCallable implements Callable {
    public final RatingDaoImpl dao;
    public final int value;
    public final String note;
    public final String ratingId;

    public RatingValueUpdateCallable(RatingDaoImpl dao, int value, String note, String ratingId) {
        this.dao = dao;
        this.value = value;
        this.note = note;
        this.ratingId = ratingId;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement statement = this.dao.updateRatingStatement;
        RoomDatabase db = this.dao.database;
        SupportSQLiteStatement acquire = statement.acquire();
        // The int widens to long, so a value of 4 binds as 4L.
        acquire.bindLong(1, this.value);
        // Only note may be null, and it binds as SQL NULL; ratingId goes through bindString, which
        // takes no null.
        if (this.note == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, this.note);
        }
        acquire.bindString(3, this.ratingId);
        try {
            db.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                db.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            statement.release(acquire);
        }
    }
}
