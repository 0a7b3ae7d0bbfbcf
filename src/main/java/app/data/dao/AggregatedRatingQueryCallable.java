/*
 * Uses the same kind-switched pattern as AggregatedRatingListCallable, but maps a single row. With
 * kind 0, it reads at most one aggregated_rating row for observeByReleaseId and returns it as an
 * AggregatedRatingEntity, or null when no row matches. The pooled query stays bound across flow
 * re-runs and is released in finalize. With a non-zero kind, the statement field holds a user id,
 * and the call deletes through ReleaseDao's purchased-by-user shared statement inside a
 * transaction, returning Unit.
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
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class AggregatedRatingQueryCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final Object statement;

    public AggregatedRatingQueryCallable(int kind, Object owner, Object statement) {
        this.kind = kind;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public Object call() {
        if (kind != 0) {
            ReleaseDao appDatabase = (ReleaseDao) owner;
            // Shared statement owned by ReleaseDao. It must be released after every acquire.
            final SharedSQLiteStatement stmt = appDatabase.deletePurchasedByUserStatement;
            final RoomDatabase __db = appDatabase.database;
            final SupportSQLiteStatement _stmt = stmt.acquire();
            // For this kind, the user id is carried in the statement field.
            String userId = (String) statement;
            _stmt.bindString(1, userId);

            try {
                // If the delete throws, the inner finally rolls back the transaction, and the
                // outer finally then hands the shared statement back.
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
        Cursor _cursor = DBUtil.query(aggregatedRatingDaoImpl.database,
                (RoomSQLiteQuery) statement, false);
        try {
            int _cursorIndexOfReleaseId = CursorUtil.getColumnIndexOrThrow(_cursor
                    , "release_id");
            
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "aggregated_rating_value");
            
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "aggregated_rating_total");
            
            // Stays null when the cursor is empty, so the flow emits null for a release id that
            // has no row.
            AggregatedRatingEntity _result = null;
            
            // Only the first row is read; any further matches are ignored.
            if (_cursor.moveToFirst()) {
                String _tmpReleaseId = _cursor.getString(_cursorIndexOfReleaseId);
                float _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
                Integer _tmpTotal;
                
                // A NULL total becomes null rather than 0.
                if (_cursor.isNull(_cursorIndexOfTotal)) {
                    _tmpTotal = null;
                } else {
                    _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
                }
                _result = new AggregatedRatingEntity(_tmpReleaseId, _tmpValue, _tmpTotal);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Release applies only to kind 0, where the statement is a RoomSQLiteQuery.
        if (kind == 0) {
            ((RoomSQLiteQuery) statement).release();
        } else {
            super.finalize();
        }
    }
}
