/*
 * Runs RatingDaoImpl's shared updateRatingStatement once in its own transaction. It binds an int,
 * an optional string and a release group id as arguments 1 to 3, then returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class ReleaseGroupUpdateCallable implements Callable {
    public final RatingDaoImpl dao;
    public final String genre;
    public final String releaseGroupId;
    public final int releaseId;

    /**
     * i, str and str2 are stored as releaseId, genre and releaseGroupId, and call binds them in
     * that order.
     */
    public ReleaseGroupUpdateCallable(RatingDaoImpl dao, int i, String str, String str2) {
        this.dao = dao;
        this.releaseId = i;
        this.genre = str;
        this.releaseGroupId = str2;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.updateRatingStatement;
        RoomDatabase database = this.dao.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, this.releaseId);
        // genre may be null; in that case it is bound as SQL NULL.
        if (this.genre == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, this.genre);
        }
        acquire.bindString(3, this.releaseGroupId);
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                // k sits in a finally so it runs even when p throws. database.setTransactionSuccessful() is reached only
                // after acquire.executeUpdateDelete() returns.
                database.endTransaction();
            }
        } finally {
            // Released in the outer finally, so the shared statement goes back to RatingDaoImpl
            // even when the update or the transaction throws.
            sharedSQLiteStatement.release(acquire);
        }
    }
}
