/*
 * Room data access for the progress table. Reads run through RoomSQLiteQuery objects; writes run
 * through one insertion adapter and four shared update statements. Each operation is wrapped in a
 * Callable and run by CoroutinesRoom, which delivers the result through the Continuation. A row is
 * addressed by entity identifier, entity type and user id. Editing the stop position or the
 * position selector sets pending_dispatch to 1, and markSynced or clearPending set it back to 0.
 * findPendingByUser returns the oldest flagged row for a user.
 */
package app.progress3;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import data.ProgressEntity;

import app.database.converter.Converters;

import kotlin.coroutines.Continuation;

import java.time.Instant;
import java.time.OffsetDateTime;

public final class ProgressDao implements ProgressSource
{
    public final Converters converters = new Converters();

    public final RoomDatabase __db;

    /**
     * Binds a whole entity. With INSERT OR REPLACE, a row that collides on a unique key replaces
     * the stored row, so upsertProgress both inserts and overwrites.
     */
    public final EntityInsertionAdapter<ProgressEntity> insertAdapter;

    /**
     * SharedSQLiteStatement compiles its SQL once and hands it out through acquire(). The caller
     * must release() it afterwards so the next call can reuse it.
     */
    public final UpdateStopPositionQuery updateStopPositionAdapter;

    public final UpdatePositionSelectorQuery updatePositionSelectorAdapter;

    public final MarkSyncedQuery markSyncedAdapter;

    public final ClearPendingQuery clearPendingAdapter;

    public ProgressDao(RoomDatabase __db)
    {
        this.__db = __db;
        insertAdapter = new EntityInsertionAdapter<ProgressEntity>(__db)
        {
            @Override
            public final String createQuery()
            {
                return "INSERT OR REPLACE INTO `progress` (`progress_id`,`date_changed`,`entity_type`,`entity_identifier`,`user_id`,`stop_position`,`pending_dispatch`,`position_selector`,`position_ratio`,`position_type`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders 1 to 10 follow the column list in createQuery; changing one side
            // without the other puts values into the wrong columns. Each nullable field binds NULL
            // when absent.
            @Override
            public final void bind(SupportSQLiteStatement statement, ProgressEntity entity)
            {
                String progressId = entity.progressId;
                if (progressId == null)
                {
                    statement.bindNull(1);
                }
                else
                {
                    statement.bindString(1, progressId);
                }

                // Dates are stored as epoch milliseconds.
                OffsetDateTime dateChanged = entity.dateChanged;
                Instant instant;
                Long dateMillis;
                // Example: 1970-01-01T00:00:01.5Z binds 1500. The offset is dropped, so equal
                // instants written with different offsets store the same value.
                if (dateChanged != null && (instant = dateChanged.toInstant()) != null)
                {
                    dateMillis = instant.toEpochMilli();
                }
                else
                {
                    dateMillis = null;
                }
                if (dateMillis == null)
                {
                    statement.bindNull(2);
                }
                else
                {
                    statement.bindLong(2, dateMillis);
                }

                String entityType = entity.entityType;
                if (entityType == null)
                {
                    statement.bindNull(3);
                }
                else
                {
                    statement.bindString(3, entityType);
                }

                String entityIdentifier = entity.entityIdentifier;
                if (entityIdentifier == null)
                {
                    statement.bindNull(4);
                }
                else
                {
                    statement.bindString(4, entityIdentifier);
                }

                String userId = entity.userId;
                if (userId == null)
                {
                    statement.bindNull(5);
                }
                else
                {
                    statement.bindString(5, userId);
                }

                Integer stopPosition = entity.stopPosition;
                if (stopPosition == null)
                {
                    statement.bindNull(6);
                }
                else
                {
                    // The Integer is widened to long because bindLong is the only integer binder.
                    statement.bindLong(6, stopPosition.intValue());
                }

                // The boolean is stored as 1 or 0, the values that the pending_dispatch filters
                // compare against.
                statement.bindLong(7, (long) (entity.pendingDispatch ? 1 : 0));

                String positionSelector = entity.positionSelector;
                if (positionSelector == null)
                {
                    statement.bindNull(8);
                }
                else
                {
                    statement.bindString(8, positionSelector);
                }

                Float positionRatio = entity.positionRatio;
                if (positionRatio == null)
                {
                    statement.bindNull(9);
                }
                else
                {
                    // The float is widened exactly to double, so 0.1f binds the float's own value,
                    // 0.100000001..., and not 0.1.
                    statement.bindDouble(9, positionRatio.floatValue());
                }

                String positionType = entity.positionType;
                if (positionType == null)
                {
                    statement.bindNull(10);
                }
                else
                {
                    statement.bindString(10, positionType);
                }
            }
        };
        // The delete statement is built but not kept.
        new DeleteProgress(__db);
        updateStopPositionAdapter = new UpdateStopPositionQuery(__db);
        updatePositionSelectorAdapter = new UpdatePositionSelectorQuery(__db);
        markSyncedAdapter = new MarkSyncedQuery(__db);
        clearPendingAdapter = new ClearPendingQuery(__db);
    }

    @Override
    public final Object findPendingByUser(String userId, Continuation cont)
    {
        // Returns at most one row: the flagged row with the smallest date_changed, which is the
        // earliest stored epoch-millisecond value. The second argument to acquire is the
        // placeholder count.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n"
                + "        SELECT * FROM progress \n"
                + "        WHERE pending_dispatch = 1 AND user_id = ?\n"
                + "        ORDER BY date_changed ASC LIMIT 1\n"
                + "        ", 1);
        // A null userId binds NULL, and user_id = NULL is never true in SQL, so no row comes back.
        if (userId == null)
        {
            query.bindNull(1);
        }
        else
        {
            query.bindString(1, userId);
        }
        // The signal lets the query be cancelled along with the calling coroutine. Passing false
        // opens no transaction for this read.
        CancellationSignal signal = new CancellationSignal();
        FindPendingCallable callable = new FindPendingCallable(this, query);
        return CoroutinesRoom.execute(__db, false, signal, callable, cont);
    }

    @Override
    public final Object findProgress(String entity, String type, String userId, Continuation cont)
    {
        // Binds entity identifier, entity type and user id in that order, the same order that the
        // update statements use in their WHERE clauses.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n"
                + "        SELECT * FROM progress \n"
                + "        WHERE entity_identifier = ?\n"
                + "            AND entity_type = ?\n"
                + "            AND user_id = ?\n"
                + "        ", 3);
        if (entity == null)
        {
            query.bindNull(1);
        }
        else
        {
            query.bindString(1, entity);
        }
        if (type == null)
        {
            query.bindNull(2);
        }
        else
        {
            query.bindString(2, type);
        }
        if (userId == null)
        {
            query.bindNull(3);
        }
        else
        {
            query.bindString(3, userId);
        }
        CancellationSignal signal = new CancellationSignal();
        FindProgressCallable callable = new FindProgressCallable(this, query);
        return CoroutinesRoom.execute(__db, false, signal, callable, cont);
    }

    @Override
    public final Object markSynced(String entity, String type, String userId, String progressId, Continuation cont)
    {
        // progressId is passed ahead of the key arguments, matching MarkSyncedQuery, where
        // progress_id is the first placeholder. Passing true runs the callable inside a
        // transaction.
        MarkSyncedCallable callable = new MarkSyncedCallable(this, progressId, entity, type, userId);
        return CoroutinesRoom.execute(__db, true, callable, cont);
    }

    @Override
    public final Object clearPending(String entity, String type, String userId, Continuation cont)
    {
        ClearPendingCallable callable = new ClearPendingCallable(this, entity, type, userId);
        return CoroutinesRoom.execute(__db, true, callable, cont);
    }

    @Override
    public final Object upsertProgress(ProgressEntity progress, Continuation cont)
    {
        // Writes the whole entity; the callable opens its own transaction around the insert.
        UpsertProgressCallable callable = new UpsertProgressCallable(this, progress);
        return CoroutinesRoom.execute(__db, true, callable, cont);
    }

    @Override
    public final Object updateStopPosition(String entity, String type, String userId, int position, String positionType, OffsetDateTime dateChanged, Continuation cont)
    {
        // The arguments follow UpdateStopPositionQuery's placeholder order: new values first, then
        // entity identifier, type and user id. The callable binds them as 1 to 6, and the query
        // sets pending_dispatch to 1.
        UpdateStopPositionCallable callable = new UpdateStopPositionCallable(this, position, positionType, dateChanged, entity, type, userId);
        return CoroutinesRoom.execute(__db, true, callable, cont);
    }

    @Override
    public final Object updatePositionSelector(String entity, String type, String userId, String selector, float positionRatio, String positionType, OffsetDateTime dateChanged, Continuation cont)
    {
        // Follows the same pattern with seven placeholders: selector, ratio, type and date, then
        // the three key columns. The row is flagged as pending again.
        UpdatePositionSelectorCallable callable = new UpdatePositionSelectorCallable(this, selector, positionRatio, positionType, dateChanged, entity, type, userId);
        return CoroutinesRoom.execute(__db, true, callable, cont);
    }
}
