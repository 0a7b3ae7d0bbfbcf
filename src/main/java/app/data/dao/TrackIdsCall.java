/*
 * Reads the first column of every row into a list of strings, then closes the cursor and releases
 * the query. Because the query is released, each instance serves one call().
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TrackIdsCall implements Callable {
    public final RoomSQLiteQuery statement;
    public final TrackDaoImpl dao;

    public TrackIdsCall(TrackDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false);
        ArrayList<String> list;
        try {
            // An empty result gives an empty list, and a NULL in column 0 adds a null entry.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            // The cursor closes before the statement's release() runs, and both run even when reading a
            // row throws.
            cursor.close();
            this.statement.release();
        }
        return list;
    }
}
