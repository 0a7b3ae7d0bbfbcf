package app.progress3;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs ClearPendingQuery for one entity and user, binding identifier, type and user in that order.
 */
final public class ClearPendingCallable implements Callable<Unit>
{
    public final ProgressDao dao;

    public final String entityIdentifier;

    public final String entityType;

    public final String userId;

    public ClearPendingCallable(ProgressDao dao, String entityIdentifier, String entityType, String userId)
    {
        this.dao = dao;
        this.entityIdentifier = entityIdentifier;
        this.entityType = entityType;
        this.userId = userId;
    }

    @Override
    public final Unit call() throws Exception
    {
        final SupportSQLiteStatement _stmt = dao.clearPendingAdapter.acquire();
        bindText(_stmt, 1, entityIdentifier);
        bindText(_stmt, 2, entityType);
        bindText(_stmt, 3, userId);
        return execute(dao, dao.clearPendingAdapter, _stmt);
    }

    /** Runs the bound update {@code _stmt} of {@code adapter} in a transaction, then gives the statement back. */
    static Unit execute(ProgressDao dao, SharedSQLiteStatement adapter, SupportSQLiteStatement _stmt)
    {
        dao.__db.beginTransaction();
        try
        {
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally
        {
            dao.__db.endTransaction();
            adapter.release(_stmt);
        }
    }

    /** A null binds NULL, which matches no row in a WHERE. */
    static void bindText(SupportSQLiteStatement _stmt, int index, String value)
    {
        if (value == null)
        {
            _stmt.bindNull(index);
        }
        else
        {
            _stmt.bindString(index, value);
        }
    }
}
