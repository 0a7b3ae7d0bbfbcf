/*
 * Runs a prepared Room query on a DAO's database and reduces the first column of the first row to
 * a single value, with kind choosing both the DAO type and the result type. The query stays
 * acquired for the callable's lifetime, so call() can run more than once, and it goes back to
 * Room's pool only in finalize().
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Kind 0 returns a Boolean from a ChapterDaoImpl query. Any other kind returns an Integer from a
 * ReleaseDao query.
 */
public final class FlagQueryCallable implements Callable {
    // Selects which of the two queries call() runs.
    public final int kind;
    public final Object dao;
    public final RoomSQLiteQuery supportQuery;

    public FlagQueryCallable(Object obj, RoomSQLiteQuery supportQuery, int i) {
        this.kind = i;
        this.dao = obj;
        this.supportQuery = supportQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase database;
        RoomDatabase database2;
        int i = this.kind;
        RoomSQLiteQuery supportQuery = this.supportQuery;
        switch (i) {
            case 0:
                database = ((ChapterDaoImpl) this.dao).database;
                Cursor query = DBUtil.query(database, supportQuery, false);
                try {
                    // An empty result gives false; otherwise any nonzero value is true, so 2 gives
                    // true and 0 gives false.
                    return Boolean.valueOf(query.moveToFirst() && query.getInt(0) != 0);
                } finally {
                    // Closed in finally so the cursor is released even if reading throws.
                    query.close();
                }
            default:
                database2 = ((ReleaseDao) this.dao).database;
                Cursor query2 = DBUtil.query(database2, supportQuery, false);
                try {
                    // An empty result gives 0 rather than null.
                    return Integer.valueOf(query2.moveToFirst() ? query2.getInt(0) : 0);
                } finally {
                    query2.close();
                }
        }
    }

    @Override
    public final void finalize() {
        int i = this.kind;
        RoomSQLiteQuery supportQuery = this.supportQuery;
        switch (i) {
            case 0:
                supportQuery.release();
                return;
            default:
                supportQuery.release();
                return;
        }
    }
}
