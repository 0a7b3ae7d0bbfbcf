/*
 * Runs one of two database operations for a DAO. Kind 0 reads a single nullable string from a
 * MediaProgressDaoImpl query, and any other kind inserts a SearchQueryEntity through a
 * SearchQueryDaoImpl's insertion adapter inside a transaction.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.database.entity.SearchQueryEntity;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class RowStringCallable implements Callable {
    // Selects which of the two operations call() runs.
    public final int kind;
    public final Object dao;
    public final Object argument;

    public RowStringCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.dao = obj;
        this.argument = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase database2;
        int i = this.kind;
        switch (i) {
            case 0:
                MediaProgressDaoImpl mediaProgressDaoImpl = (MediaProgressDaoImpl) this.dao;
                RoomSQLiteQuery supportQuery = (RoomSQLiteQuery) this.argument;
                Cursor query = DBUtil.query(mediaProgressDaoImpl.database, supportQuery, false);
                try {
                    // No row gives null, a row whose first column is NULL gives null, and
                    // otherwise that column's text is returned.
                    String string = query.moveToFirst() ? query.isNull(0) ? null : query.getString(0) : null;
                    query.close();
                    // The query is released right after one use, on both the normal and the
                    // throwing path, so this callable must not be called twice.
                    supportQuery.release();
                    return string;
                } catch (Throwable th) {
                    query.close();
                    supportQuery.release();
                    throw th;
                }
            default:
                SearchQueryDaoImpl searchQueryDaoImpl = (SearchQueryDaoImpl) this.dao;
                database2 = searchQueryDaoImpl.database;
                database2.beginTransaction();
                try {
                    searchQueryDaoImpl.insertionAdapter.insert((SearchQueryEntity) this.argument);
                    database2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // If insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the insert back.
                    database2.endTransaction();
                }
        }
    }
}
