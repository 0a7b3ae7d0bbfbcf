/*
 * Runs ReleaseGroupDao_Impl's shared deletePendingRemovalQuery with three bound ids inside a
 * transaction, then returns Unit. The statement comes from the DAO's pool, and the outer finally
 * hands it back.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class RatingUpdateCallable implements Callable {
    public final ReleaseGroupDao_Impl releaseGroupDao;
    public final String spotifyUserId;
    public final String spotifyReleaseGroupId;
    public final String ratingId;

    public RatingUpdateCallable(ReleaseGroupDao_Impl releaseGroupDao, String spotifyUserId, String spotifyReleaseGroupId, String ratingId) {
        this.releaseGroupDao = releaseGroupDao;
        this.spotifyUserId = spotifyUserId;
        this.spotifyReleaseGroupId = spotifyReleaseGroupId;
        this.ratingId = ratingId;
    }

    @Override
    public final Object call() throws Exception {
        ReleaseGroupDao_Impl releaseGroupDao = this.releaseGroupDao;
        SharedSQLiteStatement sharedStatement = releaseGroupDao.deletePendingRemovalQuery;
        RoomDatabase roomDatabase = releaseGroupDao.database;
        // acquire() hands out the shared statement. The same object must go back through
        // release(), which the outer finally does.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // The three ids bind to placeholders 1 to 3 in field order, each through bindString with
        // no null branch.
        statement.bindString(1, spotifyUserId);
        statement.bindString(2, spotifyReleaseGroupId);
        statement.bindString(3, ratingId);
        Unit unit;
        try {
            // setTransactionSuccessful() is reached only if the statement ran without throwing. endTransaction() runs either way.
            roomDatabase.beginTransaction();
            try {
                // The count of affected rows is discarded.
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                unit = kotlin.Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // The outer finally returns the statement through release() even when beginTransaction() on the database
            // throws.
            sharedStatement.release(statement);
        }
        return unit;
    }
}
