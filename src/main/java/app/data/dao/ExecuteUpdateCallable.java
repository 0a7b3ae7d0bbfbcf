/*
 * Runs one write through the owner's shared update statement and returns Unit so it can be handed
 * to a coroutine executor. The statement is taken from the owner, bound with userId, optionalKey
 * and entityId at positions 1 to 3, and executed inside its own transaction. The transaction is
 * ended before the statement is handed back for reuse.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class ExecuteUpdateCallable implements Callable {
    public final UserProfileDaoImpl owner;
    public final String userId;
    public final String optionalKey;
    public final String entityId;

    public ExecuteUpdateCallable(UserProfileDaoImpl owner, String userId, String optionalKey, String entityId) {
        this.owner = owner;
        this.userId = userId;
        this.optionalKey = optionalKey;
        this.entityId = entityId;
    }

    @Override
    public final Object call() throws Exception {
        UserProfileDaoImpl userProfileDaoImpl = this.owner;
        SharedSQLiteStatement sharedStatement = userProfileDaoImpl.updateAdapter;
        RoomDatabase database = userProfileDaoImpl.database;
        // Acquiring the statement gives this caller exclusive use of the shared statement until
        // the release in the outer finally, so other callers cannot overwrite the bindings.
        SupportSQLiteStatement supportStatement = sharedStatement.acquire();
        supportStatement.bindString(1, this.userId);
        String str = this.optionalKey;
        // A null optionalKey is bound as SQL NULL, because bindString needs a non-null value.
        if (str == null) {
            supportStatement.bindNull(2);
        } else {
            supportStatement.bindString(2, str);
        }
        supportStatement.bindString(3, this.entityId);
        try {
            database.beginTransaction();
            try {
                supportStatement.executeUpdateDelete();
                // The commit only takes effect if this line is reached; if executeUpdateDelete
                // throws, endTransaction rolls the write back.
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // The release runs even when binding or the update fails, so the shared statement is
            // never left checked out.
            sharedStatement.release(supportStatement);
        }
    }
}
