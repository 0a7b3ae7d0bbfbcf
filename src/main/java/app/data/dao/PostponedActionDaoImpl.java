/*
 * Room data access for the postponed_action table, keyed by user and action. Inserts run through
 * an anonymous insertion adapter inside a transaction. Deletes run through
 * PostponedActionDeleteCallable and a shared delete statement. observeByAction builds a
 * two-argument pooled query, and createFlow re-runs its kind-0
 * PostponedActionAndTrackQueryCallable whenever the table changes. Every path stores and matches
 * the Action enum by its name() text, so inserts, deletes and the observing query must agree on
 * that text for rows to match.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.converter.Converters;
import app.database.entity.PostponedActionEntity;
import app.media.model.Action;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class PostponedActionDaoImpl implements PostponedActionDao {
    /**
     * Shared by the adapter, the delete callable and the query callable. Each of them only calls
     * getClass on it and converts Action to text inline with name().
     */
    public final Converters converters = new Converters();

    public final RoomDatabase __db;

    public final EntityInsertionAdapter insertionAdapter;

    /**
     * One shared statement reused by every delete; PostponedActionDeleteCallable acquires it and
     * releases it around each use.
     */
    public final PostponedActionDeleteStatement deleteStatement;

    public PostponedActionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // With INSERT OR REPLACE, an insert that conflicts with an existing row replaces
                // that row rather than failing.
                return "INSERT OR REPLACE INTO `postponed_action` (`user_id`,`postponed_action`,`action_info`) VALUES (?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object o) {
                PostponedActionEntity postponedAction = (PostponedActionEntity) o;

                statement.bindString(1, postponedAction.getUserId());
                PostponedActionDaoImpl.this.converters.getClass();
                Action action = postponedAction.getAction();
                String actionName;
                // A null action binds SQL NULL. Reading such a row back through the kind-0 query
                // callable throws IllegalStateException.
                if (action != null) {
                    actionName = action.name();
                } else {
                    actionName = null;
                }
                
                if (actionName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, actionName);
                }
                String actionInfo = postponedAction.getActionInfo();
                
                // action_info is optional and binds NULL when absent.
                if (actionInfo == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, actionInfo);
                }
            }
        };
        this.deleteStatement = new PostponedActionDeleteStatement(__db);
    }

    @Override
    public Object insertPostponedAction(final PostponedActionEntity postponedAction, final Continuation<? super Unit> $completion) {
        Callable<Unit> callable = new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The insert and its commit happen in one transaction; if insert throws,
                // endTransaction in finally rolls it back.
                PostponedActionDaoImpl.this.__db.beginTransaction();
                try {
                    PostponedActionDaoImpl.this.insertionAdapter.insert(postponedAction);
                    PostponedActionDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PostponedActionDaoImpl.this.__db.endTransaction();
                }
            }
        };

        return CoroutinesRoom.execute(__db, true, callable, $completion);
    }

    @Override
    public Object deletePostponedAction(final String userId, final Action action, final Continuation<? super Unit> $completion) {
        // The callable takes action before userId, the reverse of this method's parameter order.
        Callable<Unit> callable = new PostponedActionDeleteCallable(this, action, userId);

        return CoroutinesRoom.execute(__db, true, callable, $completion);
    }

    @Override
    public Flow observeByAction(final String userId, final Action action) {
        final String _sql = "\n        SELECT *\n        FROM postponed_action \n        WHERE postponed_action.postponed_action = ? AND postponed_action.user_id = ?\n        ";
        // Two slots: slot 1 holds the action name and slot 2 the user id, matching the order of
        // the WHERE clause.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        converters.getClass();
        String actionName;
        if (action != null) {
            actionName = action.name();
        } else {
            actionName = null;
        }
        
        // A null action binds NULL, and a comparison with = NULL is never true in SQL, so the flow
        // then emits null.
        if (actionName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, actionName);
        }
        _statement.bindString(2, userId);
        // Kind 0 selects the postponed-action branch, which maps at most one row and keeps the
        // query bound until finalize.
        final PostponedActionAndTrackQueryCallable callable = new PostponedActionAndTrackQueryCallable(this, _statement, 0);

        return CoroutinesRoom.createFlow(__db, false, new String[]{"postponed_action"}, callable);
    }

    /**
     * Uses the same WHERE clause as observeByAction, with the action in slot 1 and the user id in
     * slot 2.
     */
    public static final class PostponedActionDeleteStatement extends SharedSQLiteStatement {
        public PostponedActionDeleteStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            return "\n        DELETE \n        FROM postponed_action \n        WHERE postponed_action.postponed_action = ? AND postponed_action.user_id = ?\n        ";
        }
    }
}
