/*
 * Reads a bound Room query into a list of TrackEntity objects, resolving the five column indexes
 * by name before walking the cursor. The statement is released in finally after one pass, so each
 * instance can run only once.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.database.entity.TrackEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps track rows to TrackEntity. The query runs once and is released after the cursor closes.
 * Kind 1, TrackDaoImpl, is the only kind.
 */
public final class TrackEntitiesCall implements Callable {
    public final TrackDaoImpl dao;
    public final RoomSQLiteQuery statement;
    public final int kind;

    public TrackEntitiesCall(TrackDaoImpl dao, RoomSQLiteQuery statement, int kind) {
        this.dao = dao;
        this.statement = statement;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(dao.__db, statement, false);
        try {
            // Any of these lookups throws when the SELECT omits the column, before any row is
            // read.
            int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
            int _cursorIndexOfReleaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "release_id");
            int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            ArrayList<TrackEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The constructor takes duration first, then reference_id, release_id, track_id
                // and title, so the arguments do not follow the column lookup order.
                _result.add(new TrackEntity(_cursor.getInt(_cursorIndexOfDuration), _cursor.getLong(_cursorIndexOfReferenceId),
                        _cursor.getString(_cursorIndexOfReleaseId), _cursor.getString(_cursorIndexOfTrackId), _cursor.getString(_cursorIndexOfTitle)));
            }
            return _result;
        } finally {
            _cursor.close();
            // Release comes after close, so the cursor is done with the query before it goes back
            // to Room's pool.
            statement.release();
        }
    }
}
