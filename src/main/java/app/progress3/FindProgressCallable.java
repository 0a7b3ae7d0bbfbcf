package app.progress3;

import androidx.room.RoomSQLiteQuery;

import data.ProgressEntity;

import java.util.concurrent.Callable;

/**
 * Runs findProgress's query: the entity's row for the user, or null, read as FindPendingCallable
 * reads its first row (the query is released once read).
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
        return new FindPendingCallable(dao, query).call();
    }
}
