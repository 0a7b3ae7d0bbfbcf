/*
 * Puts two unrelated Room operations behind one Callable and picks between them by kind: a delete
 * of layout sections for one user id, and a single-row read of a release group. owner and argument
 * are cast for each kind, so the pair given to the constructor must match the kind. finalize
 * returns the query to Room's pool only for the read kind.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.entity.ReleaseGroupEntity;

import java.util.concurrent.Callable;

/**
 * Kind 0 deletes a user's layout sections through LayoutSectionDaoImpl's delete statement (argument:
 * the user id). Any other kind reads one release group, or null, from a ReleaseGroupDao_Impl query.
 */
public final class LayoutSectionDeleteCall implements Callable {
    /**
     * Picks the branch in call and decides whether finalize releases argument: 0 is the delete,
     * and any other value is the read.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    public LayoutSectionDeleteCall(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                LayoutSectionDaoImpl dao = (LayoutSectionDaoImpl) this.owner;
                // Acquiring locks the shared compiled statement; the release in the finally below
                // hands it back so later callers can reuse it rather than compile a new one.
                SupportSQLiteStatement statement = dao.__deleteAdapterOfLayoutSectionEntity.acquire();
                String userId = (String) this.argument;
                if (userId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, userId);
                }
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // This runs after endTransaction in the same finally, so the statement is
                    // released even when the delete throws.
                    dao.__deleteAdapterOfLayoutSectionEntity.release(statement);
                }
            }
            default: {
                Cursor cursor = DBUtil.query(((ReleaseGroupDao_Impl) this.owner).database, (RoomSQLiteQuery) this.argument, false);
                try {
                    // An empty result gives null rather than an exception; only the first row is
                    // read and any further rows are ignored.
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    // description is the only column checked with isNull, so its index is kept
                    // apart; the other three are read directly.
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    return new ReleaseGroupEntity(
                            cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "reference_id")),
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "release_group_id")),
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
                            cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex));
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kinds other than 0 hold a query statement.
        if (this.kind != 0) {
            ((RoomSQLiteQuery) this.argument).release();
        }
        super.finalize();
    }
}
