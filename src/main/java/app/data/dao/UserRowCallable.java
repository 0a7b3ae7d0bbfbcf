/*
 * Callable run by Room for two DAOs, chosen by kind: kind 0 deletes user release ratings through
 * RatingDaoImpl's shared delete statement, binding the String argument. Any other kind maps the
 * first row of a UserFeatureDaoImpl query to a UserFeatureEntity. call() never releases the query,
 * so kind 1 relies on finalize for that.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import android.database.Cursor;

import app.database.entity.UserFeatureEntity;

import java.util.concurrent.Callable;

public final class UserRowCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public UserRowCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    /**
     * For kind 0 the argument holds a String, which is why only kind 1 casts it to RoomSQLiteQuery here.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 1:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                RatingDaoImpl ratingDaoImpl = (RatingDaoImpl) this.owner;
                // Room shares this one statement across calls on the same DAO; it is acquired and
                // bound before the transaction starts.
                SharedSQLiteStatement statementPool = ratingDaoImpl.deleteUserReleaseRatingStatement;
                RoomDatabase database = ratingDaoImpl.database;
                SupportSQLiteStatement statement = statementPool.acquire();
                statement.bindString(1, (String) this.argument);
                // The statement returns to the pool in the outer finally, after endTransaction() has run,
                // whether or not setTransactionSuccessful() throws.
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Not reached if the delete throws, in which case endTransaction() rolls
                        // back; the return still waits for both finally blocks.
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statementPool.release(statement);
                }
            }
            default: {
                UserFeatureDaoImpl userFeatureDaoImpl = (UserFeatureDaoImpl) this.owner;
                // These defaults stand when the matching column is 0 or NULL, and
                // userFeatureEntity stays null when the cursor is empty.
                boolean enabled = false;
                String rawProperties = null;
                UserFeatureEntity userFeatureEntity = null;
                RoomDatabase db = userFeatureDaoImpl.database;
                Cursor cursor = DBUtil.query(db, (RoomSQLiteQuery) this.argument, false);
                try {
                    // All five columns must be present, or getColumnIndexOrThrow throws before any
                    // row is read.
                    int indexOfReferenceId = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
                    int indexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int indexOfEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                    int indexOfRawProperties = CursorUtil.getColumnIndexOrThrow(cursor, "raw_properties");
                    if (cursor.moveToFirst()) {
                        long referenceId = cursor.getLong(indexOfReferenceId);
                        // user_id may be NULL and maps to null; name is read without a NULL check.
                        String userId = cursor.isNull(indexOfUserId) ? null : cursor.getString(indexOfUserId);
                        String name = cursor.getString(indexOfName);
                        // Any nonzero value turns enabled on, e.g. 1 or 4 gives true, while 0
                        // leaves it false.
                        if (cursor.getInt(indexOfEnabled) != 0) {
                            enabled = true;
                        }
                        if (!cursor.isNull(indexOfRawProperties)) {
                            rawProperties = cursor.getString(indexOfRawProperties);
                        }
                        userFeatureEntity = new UserFeatureEntity(referenceId, userId, name, enabled, rawProperties);
                    }
                    // Only the first row is used; an empty result returns null.
                    return userFeatureEntity;
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
