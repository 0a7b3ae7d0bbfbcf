/*
 * Write callable for two DAOs, chosen by kind: kind 0 inserts a UserReleaseRatingEntity through
 * RatingDaoImpl's insertion adapter, and any other kind runs UserFeatureDaoImpl's shared delete
 * statement with a String parameter. Each write sits in its own beginTransaction and
 * endTransaction pair and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import app.database.entity.UserReleaseRatingEntity;

import java.util.concurrent.Callable;

public final class ExecuteCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ExecuteCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                RatingDaoImpl ratingDaoImpl = (RatingDaoImpl) this.owner;
                RoomDatabase database = ratingDaoImpl.database;
                // endTransaction() is in the finally block, so it runs whether insert() succeeds or throws. setTransactionSuccessful() is
                // reached only when insert() returns normally.
                database.beginTransaction();
                try {
                    ratingDaoImpl.userReleaseRatingInsertAdapter.insert((UserReleaseRatingEntity) this.argument);
                    database.setTransactionSuccessful();
                    // Returning from inside try still runs the finally, so the transaction ends
                    // before Unit reaches Room.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                UserFeatureDaoImpl userFeatureDaoImpl = (UserFeatureDaoImpl) this.owner;
                SharedSQLiteStatement statementPool = userFeatureDaoImpl.deleteQuery;
                RoomDatabase database = userFeatureDaoImpl.database;
                // The pooled statement must go back through release() below; because it is
                // acquired before the try, a failure in acquire() leaves nothing to release.
                SupportSQLiteStatement statement = statementPool.acquire();
                String value = (String) this.argument;
                // A null argument is bound as SQL NULL, because bindString does not accept null;
                // e.g. null binds NULL and "x" binds 'x'.
                if (value == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value);
                }
                Unit result;
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Skipped when executeUpdateDelete() throws, so endTransaction() then
                        // rolls the delete back.
                        database.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // The statement goes back to the pool in the outer finally, after endTransaction(), even
                    // when setTransactionSuccessful() throws.
                    statementPool.release(statement);
                }
                return result;
            }
        }
    }
}
