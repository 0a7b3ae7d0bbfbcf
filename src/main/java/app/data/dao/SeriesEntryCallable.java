package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import app.database.entity.SeriesEntryRecord;

/**
 * series_id and release_number of a release, or null for an unknown release. Runs once; the
 * statement is released after the read.
 */
final class SeriesEntryCallable extends CursorReadCallable {

    SeriesEntryCallable(ReleaseDao dao, RoomSQLiteQuery statement) {
        super(dao.database, statement, true);
    }

    @Override
    Object read(Cursor cursor) {
        if (!cursor.moveToFirst()) {
            return null;
        }
        return new SeriesEntryRecord(cursor.isNull(0) ? null : cursor.getString(0), cursor.isNull(1) ? null : cursor.getInt(1));
    }
}
