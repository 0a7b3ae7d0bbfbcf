/*
 * Implements the sync queue DAO by hand on Room: one query reads a user's queued actions, one
 * shared DELETE removes a single action, and an insertion adapter adds or replaces one. Each
 * method wraps its work in CoroutinesRoom.execute, so the Kotlin caller suspends while it runs.
 * The two writes ask for the transaction dispatcher and open a transaction around the statement.
 * The adapter and the delete statement are created once in the constructor and reused by every
 * call.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.converter.Converters;
import app.database.entity.UserActionEntity;
import app.database.model.ActionType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for user_action, the queue of offline user changes keyed by user, entity and action type.
 */
public final class SyncDaoImpl implements SyncDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<UserActionEntity> insertAdapter;
    public final SharedSQLiteStatement deleteAdapter;

    public SyncDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<UserActionEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a second insert with a clashing key overwrite the earlier row
                // instead of failing.
                return "INSERT OR REPLACE INTO `user_action` (`user_id`,`entity_id`,`action_type`,`timestamp`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final UserActionEntity entity) {
                statement.bindString(1, entity.getUserId());
                statement.bindString(2, entity.getEntityId());
                // The action type is stored by enum name and the timestamp through the string
                // converter, and observeSettings reads both back the same way.
                statement.bindString(3, entity.getActionType().name());
                statement.bindString(4, Converters.fromOffsetDateTime(entity.getTimestamp()));
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_action WHERE user_id = ? AND entity_id = ? AND action_type = ?";
            }
        };
    }

    /**
     * The queued changes of one user, oldest first.
     */
    @Override
    public Object observeSettings(final String userId, final Continuation continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM user_action WHERE user_id = ? ORDER BY timestamp", 1);
        statement.bindString(1, userId);
        // false runs the read without a transaction.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), () -> {
            final Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                final int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
                final int actionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_type");
                final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                final List<UserActionEntity> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // ActionType.valueOf throws for a stored name that does not match an enum
                    // constant, which fails the whole read.
                    result.add(new UserActionEntity(cursor.getString(userIdIndex), cursor.getString(entityIdIndex),
                            ActionType.valueOf(cursor.getString(actionTypeIndex)),
                            Converters.toOffsetDateTime(cursor.getString(timestampIndex))));
                }
                return result;
            } finally {
                cursor.close();
                // The statement is released in the same finally as the cursor, so each call
                // acquires a fresh one at the top.
                statement.release();
            }
        }, continuation);
    }

    /**
     * Removes one queued change once it has been sent.
     */
    @Override
    public Object saveUserSettings(final String ownerId, final String userId, final ActionType request, final Continuation<? super Unit> continuation) {
        // true runs the delete on Room's transaction dispatcher, and the explicit begin and end
        // below still wrap the statement.
        return CoroutinesRoom.execute(database, true, () -> {
            final SupportSQLiteStatement statement = deleteAdapter.acquire();
            // ownerId binds user_id and the parameter named userId binds entity_id, following the
            // column order of the DELETE; the action type binds by enum name, as it was stored.
            statement.bindString(1, ownerId);
            statement.bindString(2, userId);
            statement.bindString(3, request.name());
            try {
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            } finally {
                // The statement goes back to the shared pool whether or not the delete succeeded.
                deleteAdapter.release(statement);
            }
        }, continuation);
    }

    /**
     * Inserts one queued action inside a transaction, and through the OR REPLACE query a clashing
     * row is replaced rather than causing an error.
     */
    @Override
    public Object saveRelease(final UserActionEntity release, final Continuation continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                insertAdapter.insert(release);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }
}
