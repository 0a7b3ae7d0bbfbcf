/*
 * Sets a boolean flag by running ReleaseDao's shared updatePurchasedStatement inside a
 * transaction. The flag fills parameter 1 and the two strings fill parameters 2 and 3, in that
 * order. The call returns Unit after executing the statement.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class UpdateFlagCallable implements Callable {
    public final ReleaseDao database;
    public final boolean flag;
    public final String first;
    public final String second;

    public UpdateFlagCallable(ReleaseDao releaseDao, boolean flag, String first, String second) {
        this.database = releaseDao;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws Exception {
        ReleaseDao this_ReleaseDao = this.database;
        SharedSQLiteStatement _sharedSQLiteStatement = this_ReleaseDao.updatePurchasedStatement;
        RoomDatabase _db = this_ReleaseDao.database;
        // acquire() runs before the try blocks, so only a statement that was actually acquired
        // reaches release().
        SupportSQLiteStatement _stmt = _sharedSQLiteStatement.acquire();
        // SQLite has no boolean type, so true is bound as 1 and false as 0.
        _stmt.bindLong(1, (long) (this.flag ? 1 : 0));
        _stmt.bindString(2, this.first);
        _stmt.bindString(3, this.second);
        try {
            _db.beginTransaction();
            try {
                // The count of affected rows is discarded. A statement that matches no rows still
                // commits and returns Unit.
                _stmt.executeUpdateDelete();
                _db.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                _db.endTransaction();
            }
        } finally {
            // The statement is handed back with release(_stmt) even if beginTransaction(), execution or endTransaction() throws.
            _sharedSQLiteStatement.release(_stmt);
        }
    }
}
