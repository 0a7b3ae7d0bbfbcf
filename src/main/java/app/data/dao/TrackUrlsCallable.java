package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.database.entity.DownloadTrackRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps (track_id, url) rows, read by position, to DownloadTrackRecord. The query selects only
 * rows whose url is set. It runs once and is released after the cursor closes. Kind 0, the
 * download table, is the only kind.
 */
public final class TrackUrlsCallable implements Callable {
    public final DownloadDaoImpl dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public TrackUrlsCallable(DownloadDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(dao.db, query, false);
        try {
            ArrayList<DownloadTrackRecord> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new DownloadTrackRecord(_cursor.getString(0), _cursor.getString(1)));
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }
}
