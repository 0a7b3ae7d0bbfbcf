package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Reads the count in column 0 of the first row; no row gives 0. The query runs once and is
 * released after the cursor closes. Kind 1, TrackDaoImpl, is the only kind.
 */
public final class CallableImpl implements Callable {
    public final int kind;
    public final TrackDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public CallableImpl(int kind, TrackDaoImpl dao, RoomSQLiteQuery statement) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(dao.__db, statement, false);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            statement.release();
        }
    }
}
