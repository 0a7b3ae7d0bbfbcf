/*
 * Callable run by Room for two DAOs, chosen by kind: kind 0 deletes rating rows through
 * RatingDaoImpl's shared delete statement, and any other kind reads one nullable Boolean from a
 * UserFeatureDaoImpl query. The owner and argument fields hold those DAOs and either the String
 * key or the RoomSQLiteQuery, so kind decides how both are cast.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import android.database.Cursor;

import java.util.concurrent.Callable;

public final class BooleanCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public BooleanCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 1 holds a RoomSQLiteQuery, so only it releases one; kind 0's argument is a
        // String and is left alone.
        switch (this.kind) {
            case 1:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                RatingDaoImpl ratingDaoImpl = (RatingDaoImpl) this.owner;
                SharedSQLiteStatement statementPool = ratingDaoImpl.deleteRatingStatement;
                RoomDatabase database = ratingDaoImpl.database;
                // acquire() hands out the DAO's shared statement, which must go back through
                // release() below; the outer finally guarantees that even when the delete throws.
                SupportSQLiteStatement statement = statementPool.acquire();
                statement.bindString(1, (String) this.argument);
                Unit result;
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Reached only when executeUpdateDelete() returns normally, so a failed
                        // delete makes endTransaction() roll back.
                        database.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // The pool return sits in the outer finally, so it runs after endTransaction() even when
                    // setTransactionSuccessful() throws.
                    statementPool.release(statement);
                }
                return result;
            }
            default: {
                RoomDatabase db = ((UserFeatureDaoImpl) this.owner).database;
                RoomSQLiteQuery query = (RoomSQLiteQuery) this.argument;
                Cursor cursor = DBUtil.query(db, query, false);
                Boolean result;
                try {
                    // A null result covers two cases: no row at all, and a NULL in column 0.
                    // Otherwise any nonzero value is true, e.g. 1 or 3 gives true and 0 gives
                    // false.
                    result = null;
                    if (cursor.moveToFirst()) {
                        Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                        if (value != null) {
                            result = value.intValue() != 0;
                        }
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }
        }
    }
}
