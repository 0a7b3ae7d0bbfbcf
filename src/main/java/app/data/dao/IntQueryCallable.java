/*
 * Runs a single-integer query for a ReleaseDao. call returns column 0 of the first row, or 0 when
 * no row comes back, and always closes the cursor. The statement is released only in finalize, so
 * call can run repeatedly.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import java.util.concurrent.Callable;

public final class IntQueryCallable implements Callable<Integer> {
    final ReleaseDao owner;
    final RoomSQLiteQuery statement;

    public IntQueryCallable(ReleaseDao releaseDao, RoomSQLiteQuery supportQueryAcquire) {
        this.owner = releaseDao;
        this.statement = supportQueryAcquire;
    }

    @Override
    public Integer call() throws Exception {
        Cursor cursorQuery = DBUtil.query(this.owner.database, this.statement, false);
        try {
            Integer numValueOf = cursorQuery.moveToFirst() ? Integer.valueOf(cursorQuery.getInt(0)) : Integer.valueOf(0);
            return numValueOf;
        } finally {
            cursorQuery.close();
        }
    }

    @Override
    public void finalize() {
        this.statement.release();
    }
}
