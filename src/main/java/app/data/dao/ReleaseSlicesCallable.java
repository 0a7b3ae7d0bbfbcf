package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.database.converter.Converters;
import app.database.entity.DownloadItemStatusRecord;
import app.media.model.DownloadStatus2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps release_id, track_id, status and url, read by position, to DownloadItemStatusRecord rows
 * for a Flow. The query is re-run on every change of the table, so it is released only in
 * finalize. Kind 0, the download table, is the only kind.
 */
public final class ReleaseSlicesCallable implements Callable {
    public final DownloadDaoImpl dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public ReleaseSlicesCallable(DownloadDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(dao.db, query, false);
        try {
            ArrayList<DownloadItemStatusRecord> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                DownloadStatus2 _status = Converters.toDownloadStatus(_cursor.isNull(2) ? null : _cursor.getString(2));
                if (_status == null) {
                    throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.DownloadStatus', but it was NULL.");
                }
                _result.add(new DownloadItemStatusRecord(_cursor.getString(0), _cursor.getString(1), _status, _cursor.isNull(3) ? null : _cursor.getString(3)));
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
