package app.progress3;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import data.ProgressEntity;

import java.util.concurrent.Callable;

/**
 * Runs findProgress's query: the entity's row for the user, or null. The query is released once
 * read.
 */
final public class FindProgressCallable implements Callable<ProgressEntity>
{
    public final ProgressDao dao;

    public final RoomSQLiteQuery query;

    public FindProgressCallable(ProgressDao dao, RoomSQLiteQuery query)
    {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final ProgressEntity call() throws Exception
    {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try
        {
            return _cursor.moveToFirst() ? FindPendingCallable.readProgress(_cursor) : null;
        }
        finally
        {
            _cursor.close();
            query.release();
        }
    }
}
