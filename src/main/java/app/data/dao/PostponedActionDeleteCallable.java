/*
 * Deletes the postponed_action rows for one user and action. It borrows the DAO's shared delete
 * statement for the length of a single transaction and hands it back afterwards.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.media.model.Action;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class PostponedActionDeleteCallable implements Callable<Unit> {
    public final PostponedActionDaoImpl dao;
    public final Action action;
    public final String userId;

    public PostponedActionDeleteCallable(PostponedActionDaoImpl dao, Action action, String userId) {
        this.dao = dao;
        this.action = action;
        this.userId = userId;
    }

    @Override
    public Unit call() throws Exception {
        final SharedSQLiteStatement stmt = dao.deleteStatement;
        final RoomDatabase __db = dao.__db;
        // Acquired before binding. The outer finally below hands it back after the delete, whether
        // the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = stmt.acquire();
        dao.converters.getClass();
        String actionName;
        if (action != null) {
            actionName = action.name();
        } else {
            actionName = null;
        }
        
        // A null action binds NULL, which matches no row under =, so the delete then removes
        // nothing.
        if (actionName == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, actionName);
        }
        _stmt.bindString(2, userId);

        try {
            __db.beginTransaction();
            try {
                // The row count from executeUpdateDelete is dropped, and callers get Unit.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        } finally {
            stmt.release(_stmt);
        }
    }
}
