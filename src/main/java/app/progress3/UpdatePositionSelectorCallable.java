/*
 * Binds seven arguments to the dao's shared updatePositionSelector statement and runs it through
 * ClearPendingCallable.execute. That call wraps the update in a transaction and then releases the
 * statement. Text arguments go through bindText, so a null binds NULL.
 */
package app.progress3;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

/**
 * Runs UpdatePositionSelectorQuery: selector, ratio, type and date (epoch milliseconds), then the
 * identifier, type and user of the row.
 */
final public class UpdatePositionSelectorCallable implements Callable<Unit>
{
    public final ProgressDao dao;

    public final String positionSelector;

    /**
     * Because this is a primitive, the ratio always binds a number and never NULL.
     */
    public final float positionRatio;

    public final String positionType;

    public final OffsetDateTime dateChanged;

    public final String entityIdentifier;

    public final String entityType;

    public final String userId;

    public UpdatePositionSelectorCallable(ProgressDao dao, String positionSelector, float positionRatio, String positionType, OffsetDateTime dateChanged, String entityIdentifier, String entityType, String userId)
    {
        this.dao = dao;
        this.positionSelector = positionSelector;
        this.positionRatio = positionRatio;
        this.positionType = positionType;
        this.dateChanged = dateChanged;
        this.entityIdentifier = entityIdentifier;
        this.entityType = entityType;
        this.userId = userId;
    }

    @Override
    public final Unit call() throws Exception
    {
        final SupportSQLiteStatement _stmt = dao.updatePositionSelectorAdapter.acquire();
        ClearPendingCallable.bindText(_stmt, 1, positionSelector);
        // The float widens to double, so 0.1f binds as 0.10000000149011612, not 0.1.
        _stmt.bindDouble(2, positionRatio);
        ClearPendingCallable.bindText(_stmt, 3, positionType);
        // Only the instant is kept. Times at +02:00 and at Z for the same moment bind the same
        // long, and FindPendingCallable reads it back in UTC.
        if (dateChanged == null)
        {
            _stmt.bindNull(4);
        }
        else
        {
            _stmt.bindLong(4, dateChanged.toInstant().toEpochMilli());
        }
        // The row's key binds after the four new values, so indices 5 to 7 must match the
        // placeholder order.
        ClearPendingCallable.bindText(_stmt, 5, entityIdentifier);
        ClearPendingCallable.bindText(_stmt, 6, entityType);
        ClearPendingCallable.bindText(_stmt, 7, userId);
        // The statement goes back to the same adapter it was acquired from.
        return ClearPendingCallable.execute(dao, dao.updatePositionSelectorAdapter, _stmt);
    }
}
