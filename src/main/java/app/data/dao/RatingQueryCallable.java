/*
 * Runs one of two database jobs, chosen by kind, when an executor calls call(). Kind 0 reads the
 * first row of a prepared rating query into a RatingEntity. Every other kind inserts one
 * UserBaseChangeIdEntity in its own transaction and returns Unit. The source and argument fields
 * are cast according to kind, so a caller must pair them correctly or the casts throw
 * ClassCastException.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import android.database.Cursor;

import app.database.entity.RatingEntity;
import app.database.entity.UserBaseChangeIdEntity;

import java.util.concurrent.Callable;

/**
 * For kind 0, argument is a RoomSQLiteQuery query run against RatingDaoImpl, and the result is one
 * RatingEntity or null. For any other kind, argument is a UserBaseChangeIdEntity written through
 * UserBaseChangeIdDaoImpl.insertAdapter.
 */
public final class RatingQueryCallable implements Callable {
    public final Object argument;
    /**
     * 0 selects the rating read; any other value selects the insert branch.
     */
    public final int kind;
    public final Object source;

    public RatingQueryCallable(int kind, Object source, Object argument) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                Cursor cursor$default = DBUtil.query(((RatingDaoImpl) source).database, (RoomSQLiteQuery) argument, false);
                try {
                    // Looking up each column by name throws IllegalArgumentException if the query
                    // does not return it, so the SQL must select all five columns.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor$default, "rating_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor$default, "entity_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor$default, "entity_type");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor$default, "value");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor$default, "note");

                    RatingEntity ratingEntity = null;
                    // Only the first row is read. An empty result returns null, and any further
                    // rows are ignored.
                    if (cursor$default.moveToFirst()) {
                        String ratingId = cursor$default.getString(columnIndexOrThrow);
                        String entityId = cursor$default.getString(columnIndexOrThrow2);
                        String entityType = cursor$default.getString(columnIndexOrThrow3);
                        int value = cursor$default.getInt(columnIndexOrThrow4);
                        // note is the only column checked for NULL; value is read as an int.
                        String string = cursor$default.isNull(columnIndexOrThrow5) ? null : cursor$default.getString(columnIndexOrThrow5);
                        ratingEntity = new RatingEntity(ratingId, entityId, entityType, value, string);
                    }

                    return ratingEntity;
                } finally {
                    // The cursor is closed even when reading throws, but the query object itself
                    // is released only in finalize.
                    cursor$default.close();
                }
            default:
                UserBaseChangeIdDaoImpl userBaseChangeIdDaoImpl = (UserBaseChangeIdDaoImpl) source;
                RoomDatabase db = userBaseChangeIdDaoImpl.database;
                // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls
                // the insert back before the exception leaves call().
                db.beginTransaction();
                try {
                    EntityInsertionAdapter entityInsertionAdapter = userBaseChangeIdDaoImpl.insertAdapter;
                    Object insertParam = (UserBaseChangeIdEntity) argument;
                    entityInsertionAdapter.insert(insertParam);
                    db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    // k runs in the finally even if e throws, and db.setTransactionSuccessful() runs only after e
                    // returns.
                    db.endTransaction();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 0 holds a query, so only kind 0 calls release(). The other kind falls through to
        // Object.finalize.
        switch (kind) {
            case 0:
                ((RoomSQLiteQuery) argument).release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
