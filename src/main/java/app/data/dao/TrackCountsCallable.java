package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.database.entity.DownloadItemCountRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps (track_count, release_id) rows, read by position, to DownloadItemCountRecord. The query
 * runs once and is released after the cursor closes. Kind 0, the download table, is the only kind.
 */
public final class TrackCountsCallable implements Callable {
    public final DownloadDaoImpl dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public TrackCountsCallable(DownloadDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(dao.db, query, false);
        try {
            ArrayList<DownloadItemCountRecord> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The count is column 0 and the release column 1, the reverse of the record.
                _result.add(new DownloadItemCountRecord(_cursor.getString(1), _cursor.getInt(0)));
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }
}
