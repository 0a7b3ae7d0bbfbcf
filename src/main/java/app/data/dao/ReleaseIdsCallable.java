package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * Release ids from column 0 of a one-shot query. Kind 0 runs it on a DownloadDaoImpl (the
 * distinct downloaded release ids of a user); any other kind on a ReleaseDao (the release ids of
 * a user's release group). The statement is released after the read.
 */
public final class ReleaseIdsCallable extends CursorReadCallable {

    public ReleaseIdsCallable(Object dao, RoomSQLiteQuery statement, int kind) {
        super(kind == 0 ? ((DownloadDaoImpl) dao).db : ((ReleaseDao) dao).database, statement, true);
    }

    @Override
    Object read(Cursor cursor) {
        return strings(cursor);
    }
}
