/*
 * Runs a pooled query and maps its rows according to kind. The TrackRecord branch releases the
 * query at the end of call, so that form is single-use. The string branch keeps the query bound
 * and releases it in finalize when kind is 1.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.database.entity.TrackRecord;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Two queries behind one kind flag. A non-zero kind lists the first-column strings through
 * ReleaseDao. Kind 0 builds TrackRecord pairs from columns 0 and 1 through DownloadDaoImpl.
 */
public final class ListQueryCallable2 implements Callable {
    public final int kind;
    public final Object owner;
    public final RoomSQLiteQuery statement;

    public ListQueryCallable2(Object owner, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public Object call() {
        if (kind != 0) {
            // Column 0 is read by position, so the query must select the wanted string first.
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
        // Columns 0 and 1 are read by position, so the SELECT order decides which string becomes
        // the first TrackRecord argument.
        Cursor _cursor = DBUtil.query(downloadDaoImpl.db, statement, false);
        try {
            ArrayList _result = new ArrayList(_cursor.getCount());
            
            while (_cursor.moveToNext()) {
                String _item_1 = _cursor.getString(0);
                String _item_2 = _cursor.getString(1);
                TrackRecord _item = new TrackRecord(_item_1, _item_2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing after close returns the query to the pool, so this instance cannot run
            // this branch again.
            statement.release();
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kind 0 has already released the query at the end of call.
        if (kind == 1) {
            statement.release();
        } else {
            super.finalize();
        }
    }
}
