/*
 * Writes a new stop position, position type and change date to one progress row, as one unit of
 * work for CoroutinesRoom. call() acquires the DAO's shared UpdateStopPositionQuery and binds
 * parameters 1 to 6 in the statement's placeholder order. It then runs the statement inside a
 * transaction and releases it. All fields are final and set once, so every call repeats the same
 * update.
 */
package app.progress3;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

final public class UpdateStopPositionCallable implements Callable<Unit>
{
    public final ProgressDao dao;

    public final int stopPosition;

    public final String positionType;

    public final OffsetDateTime dateChanged;

    public final String entityIdentifier;

    public final String entityType;

    public final String userId;

    public UpdateStopPositionCallable(ProgressDao dao, int stopPosition, String positionType, OffsetDateTime dateChanged, String entityIdentifier, String entityType, String userId)
    {
        this.dao = dao;
        this.stopPosition = stopPosition;
        this.positionType = positionType;
        this.dateChanged = dateChanged;
        this.entityIdentifier = entityIdentifier;
        this.entityType = entityType;
        this.userId = userId;
    }

    @Override
    public final Unit call() throws Exception
    {
        int _argIndex = 1;
        int _tmp = stopPosition;
        // The statement is acquired before binding and released in the finally block after the
        // transaction ends, so a failed update still returns it for reuse.
        final SupportSQLiteStatement _stmt = dao.updateStopPositionAdapter.acquire();
        _stmt.bindLong(_argIndex, (long) _tmp);
        _argIndex = 2;
        if (positionType == null)
        {
            _stmt.bindNull(_argIndex);
        }
        else
        {
            _stmt.bindString(_argIndex, positionType);
        }

        _argIndex = 3;
        // Dates are stored as epoch milliseconds.
        Instant instant;
        final Long _tmp_1;
        // Example: a dateChanged of 1970-01-01T01:00:00+01:00 is midnight UTC and binds 0. A null
        // dateChanged binds NULL.
        if (dateChanged != null && (instant = dateChanged.toInstant()) != null)
        {
            _tmp_1 = instant.toEpochMilli();
        }
        else
        {
            _tmp_1 = null;
        }
        if (_tmp_1 == null)
        {
            _stmt.bindNull(_argIndex);
        }
        else
        {
            _stmt.bindLong(_argIndex, _tmp_1);
        }

        _argIndex = 4;
        if (entityIdentifier == null)
        {
            _stmt.bindNull(_argIndex);
        }
        else
        {
            _stmt.bindString(_argIndex, entityIdentifier);
        }

        _argIndex = 5;
        if (entityType == null)
        {
            _stmt.bindNull(_argIndex);
        }
        else
        {
            _stmt.bindString(_argIndex, entityType);
        }

        _argIndex = 6;
        if (userId == null)
        {
            _stmt.bindNull(_argIndex);
        }
        else
        {
            _stmt.bindString(_argIndex, userId);
        }

        // setTransactionSuccessful is reached only when executeUpdateDelete returns normally;
        // otherwise endTransaction rolls the update back.
        dao.__db.beginTransaction();

        try
        {
            // The affected-row count is ignored, so a key that matches no row still returns Unit
            // without error.
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally
        {
            dao.__db.endTransaction();
            dao.updateStopPositionAdapter.release(_stmt);
        }
    }
}
