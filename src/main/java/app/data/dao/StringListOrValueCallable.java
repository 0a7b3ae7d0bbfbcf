/*
 * Runs a pooled query and releases it at the end of the call on both branches, so each instance is
 * single-use and needs no finalizer. On the single-value branch, an empty result and a NULL first
 * column both give null.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * A non-zero kind returns a single nullable string through ReleaseDao. Kind 0 lists first-column
 * strings through DownloadDaoImpl.
 */
public final class StringListOrValueCallable implements Callable {
    public final int kind;

    public final Object owner;

    public final RoomSQLiteQuery statement;

    public StringListOrValueCallable(Object owner, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public Object call() {
        if (kind != 0) {
            // For non-zero kinds the owner must be a ReleaseDao; a mismatch throws
            // ClassCastException.
            RoomDatabase database = (RoomDatabase) ((ReleaseDao) owner).database;
            RoomSQLiteQuery query = (RoomSQLiteQuery) statement;
            Cursor _cursor = DBUtil.query(database, query, false);

            try {
                String _result;

                // Only the first row counts; any extra rows are ignored.
                if (_cursor.moveToFirst()) {
                    if (_cursor.isNull(0)) {
                        _result = null;
                    } else {
                        _result = _cursor.getString(0);
                    }
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _cursor.close();
                // The query is released after the cursor is closed, returning it to Room's pool.
                query.release();
            }
        }

        DownloadDaoImpl downloadDaoImpl = (DownloadDaoImpl) owner;
        Cursor _cursor = DBUtil.query(downloadDaoImpl.db, statement, false);
        
        try {
            // The list is sized to the row count and holds each row's first column, in cursor
            // order.
            ArrayList _result = new ArrayList(_cursor.getCount());
            
            while (_cursor.moveToNext()) {
                String _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }
}
