/*
 * Executes a pooled query and releases it at the end of the call on both branches, so each
 * instance serves a single call. The ReleaseDao branch returns the first column of the first row,
 * or null. The DownloadDaoImpl branch returns the first column of every row as a list.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * A non-zero kind returns one nullable string through ReleaseDao. Kind 0 lists first-column
 * strings through DownloadDaoImpl.
 */
public final class NullableStringCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final RoomSQLiteQuery statement;

    public NullableStringCallable(Object owner, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public Object call() {
        if (kind != 0) {
            RoomDatabase database = ((ReleaseDao) owner).database;
            Cursor cursor = DBUtil.query(database, statement, false);
            
            try {
                String value;
                
                // Both an empty result and a NULL first value give null, so callers cannot tell
                // the two apart.
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    value = cursor.getString(0);
                } else {
                    value = null;
                }
                return value;
            } finally {
                cursor.close();
                // Releasing here, after close, makes the instance single-use; no finalizer is
                // defined.
                statement.release();
            }
        }

        DownloadDaoImpl downloadDaoImpl = (DownloadDaoImpl) owner;
        Cursor _cursor = DBUtil.query(downloadDaoImpl.db, statement, false);

        try {
            ArrayList _result = new ArrayList(_cursor.getCount());
            

            // The list keeps the order in which the cursor returns rows.
            while (_cursor.moveToNext()) {
                String _item = _cursor.getString(0);
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }
}
