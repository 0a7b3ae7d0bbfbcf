/*
 * Runs ReleaseDao's shared deleteRecentByReleaseStatement inside a transaction, with first bound
 * to parameter 1 and second to parameter 2, then returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class UpdateTwoStringsCallable implements Callable {
    public final ReleaseDao database;
    public final String first;
    public final String second;

    public UpdateTwoStringsCallable(ReleaseDao releaseDao, String first, String second) {
        this.database = releaseDao;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws Exception {
        ReleaseDao this_ReleaseDao = this.database;
        SharedSQLiteStatement _sharedSQLiteStatement = this_ReleaseDao.deleteRecentByReleaseStatement;
        RoomDatabase _db = this_ReleaseDao.database;
        // The statement is acquired and bound before any transaction begins. Since acquire() sits
        // outside the try, a failure there never reaches release().
        SupportSQLiteStatement _stmt = _sharedSQLiteStatement.acquire();
        _stmt.bindString(1, this.first);
        _stmt.bindString(2, this.second);
        // endTransaction() runs in the inner finally. The statement is handed back with release(_stmt) in the outer
        // finally, even when execution throws.
        try {
            _db.beginTransaction();
            try {
                // The number of deleted rows is discarded. When nothing matches, the transaction
                // still commits and Unit is returned.
                _stmt.executeUpdateDelete();
                _db.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                _db.endTransaction();
            }
        } finally {
            _sharedSQLiteStatement.release(_stmt);
        }
    }
}
