package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Lists the first-column release ids for a Flow. The query is re-run on every change of the read
 * tables, so it is released only in finalize. Kind 0, the download table, is the only kind.
 */
public final class FinishedReleaseIdsCallable implements Callable {
    public final DownloadDaoImpl dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public FinishedReleaseIdsCallable(DownloadDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(dao.db, query, false);
        try {
            ArrayList<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        query.release();
    }
}
