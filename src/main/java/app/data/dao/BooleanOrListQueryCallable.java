/*
 * Runs one pooled read query and maps its first column, with release handling that differs by
 * branch. The boolean branch releases the query at the end of its call. The string-list branch
 * leaves the query bound and relies on finalize when kind is 1.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * A non-zero kind lists first-column strings through ReleaseDao. Kind 0 answers a boolean query
 * through DownloadDaoImpl.
 */
public final class BooleanOrListQueryCallable implements Callable {
    public final int kind;
    public final Object owner;
    /**
     * Once released, the query goes back to Room's pool and must not be run again.
     */
    public final RoomSQLiteQuery statement;

    public BooleanOrListQueryCallable(Object owner, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public Object call() {
        if (kind != 0) {
            Cursor _cursor = DBUtil.query(((ReleaseDao) owner).database, statement,
                    false);

            try {
                ArrayList _result = new ArrayList(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    String _item = _cursor.getString(0);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _cursor.close();
            }
        }

        DownloadDaoImpl downloadDaoImpl = (DownloadDaoImpl) owner;
        Cursor _cursor = DBUtil.query(downloadDaoImpl.db, statement, false);
        
        try {
            if (_cursor.moveToFirst()) {
                // Any non-zero integer in the first column of the first row counts as true; for
                // example, a count of 3 gives true. An empty result gives false.
                return _cursor.getInt(0) != 0;
            }
            return Boolean.FALSE;
        } finally {
            _cursor.close();
            // The query is released after close, so an instance on this branch can serve only one
            // call.
            statement.release();
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kind 0 has already released the query at the end of call, so only kind 1 releases it
        // here.
        if (kind == 1) {
            statement.release();
        } else {
            super.finalize();
        }
    }
}
