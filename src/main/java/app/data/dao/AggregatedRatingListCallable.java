/*
 * Callable with two unrelated jobs, chosen by kind. With kind 0, the owner is an
 * AggregatedRatingDaoImpl and the statement a pooled RoomSQLiteQuery, and each call maps every
 * result row into an AggregatedRatingEntity list. This is the form observeByReleaseIds passes to
 * createFlow, so it can run many times. With a non-zero kind, the owner is a ReleaseDao and the
 * statement a user id string, and the call deletes through that DAO's borrowed-by-user shared
 * statement inside a transaction. The finalizer releases the pooled query only for kind 0, because
 * the delete form holds no query.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.entity.AggregatedRatingEntity;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class AggregatedRatingListCallable implements Callable {
    public final int kind;
    /**
     * Typed as Object so one class can serve both DAOs; the cast in call must match kind, or it
     * throws ClassCastException.
     */
    public final Object owner;
    /**
     * Holds a RoomSQLiteQuery for kind 0 and a user id String for any other kind.
     */
    public final Object statement;

    public AggregatedRatingListCallable(int kind, Object owner, Object statement) {
        this.kind = kind;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public Object call() {
        if (kind != 0) {
            ReleaseDao appDatabase = (ReleaseDao) owner;
            // Shared statement owned by ReleaseDao. Each acquire is matched by the release in the
            // outer finally.
            final SharedSQLiteStatement stmt = appDatabase.deleteBorrowedByUserStatement;
            final RoomDatabase __db = appDatabase.database;
            final SupportSQLiteStatement _stmt = stmt.acquire();
            String userId = (String) statement;
            // The statement has a single slot, the user id, and it is bound before the transaction
            // starts.
            _stmt.bindString(1, userId);

            try {
                // The delete commits only if executeUpdateDelete returns normally; otherwise
                // endTransaction rolls it back.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            } finally {
                stmt.release(_stmt);
            }
        }

        AggregatedRatingDaoImpl aggregatedRatingDaoImpl = (AggregatedRatingDaoImpl) owner;
        // This branch does not release the query, so the same bound statement is reused each time
        // the flow re-runs the call.
        Cursor _cursor = DBUtil.query(aggregatedRatingDaoImpl.database,
                (RoomSQLiteQuery) statement, false);
        
        try {
            // Columns are looked up by name, so the mapping does not depend on the column order of
            // SELECT *. A missing column throws.
            int _cursorIndexOfReleaseId = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "release_id");
            
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "aggregated_rating_value");
            
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "aggregated_rating_total");
            
            // getCount sizes the list to the row count up front.
            ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpReleaseId = _cursor.getString(_cursorIndexOfReleaseId);
                float _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
                Integer _tmpTotal;
                
                // Total is nullable, so NULL is checked first; getInt would otherwise yield 0.
                if (_cursor.isNull(_cursorIndexOfTotal)) {
                    _tmpTotal = null;
                } else {
                    _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
                }
                
                AggregatedRatingEntity _item = new AggregatedRatingEntity(_tmpReleaseId, _tmpValue,
                        _tmpTotal);
                
                _result.add(_item);
            }
            
            return _result;
        } finally {
            // Closing in finally frees the cursor even if mapping a row throws.
            _cursor.close();
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 0 holds a RoomSQLiteQuery; for other kinds the statement is a String and
        // cannot be released.
        if (kind == 0) {
            ((RoomSQLiteQuery) statement).release();
        } else {
            super.finalize();
        }
    }
}
