/*
 * Runs one of two database jobs as a Callable, picked by mode: mode 0 executes a prepared query on
 * ImageDao's database and maps each row to an ImageEntity, and every other mode inserts one
 * ReleaseGroupReleaseEntity through ReleaseGroupDao_Impl's insert adapter inside a transaction.
 * Because dao and argument are plain Objects cast inside each branch, the caller must pair mode 0
 * with an ImageDao and a RoomSQLiteQuery. A mismatch surfaces as a ClassCastException only when
 * call() or finalize() runs.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.ImageEntity;
import app.database.entity.ReleaseGroupReleaseEntity;
import app.media.model.EntityType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Same two-mode layout as ImageListCallable, except that a non-zero mode inserts a single
 * ReleaseGroupReleaseEntity with insert() instead of a list.
 */
public final class ImageCallable implements Callable {
    public final int mode;
    /**
     * Read only for its database field, and in the insert mode also for its insert adapter.
     */
    public final Object dao;
    /**
     * In mode 0 this query stays unreleased across calls, so call() may run repeatedly against the
     * same bound query.
     */
    public final Object argument;

    public ImageCallable(int mode, Object dao, Object argument) {
        this.mode = mode;
        this.dao = dao;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.mode) {
            case 0:
                Cursor query = DBUtil.query(((ImageDao) this.dao).database, (RoomSQLiteQuery) this.argument, false);
                try {
                    // Column positions are resolved by name once, before the loop, and a column
                    // missing from the result throws before any row is mapped.
                    int entityIdIndex = CursorUtil.getColumnIndexOrThrow(query, "entity_id");
                    int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "entity_type");
                    int widthIndex = CursorUtil.getColumnIndexOrThrow(query, "width");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(query, "url");
                    // Sized to the row count up front, so a query with no rows yields an empty
                    // list rather than null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String entityId = query.getString(entityIdIndex);
                        String entityTypeName = query.isNull(entityTypeIndex) ? null : query.getString(entityTypeIndex);
                        // Whenever the converter returns null, including for a SQL NULL
                        // entity_type passed in as null, the whole read stops with the exception
                        // below.
                        EntityType entityType = Converters.toEntityType(entityTypeName);
                        if (entityType != null) {
                            arrayList.add(new ImageEntity(entityId, entityType, query.getInt(widthIndex), query.getString(urlIndex)));
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                        }
                    }
                    return arrayList;
                } finally {
                    // Runs after both the return and the throw above, so the cursor is closed
                    // before call() exits either way.
                    query.close();
                }
            default:
                RoomDatabase databaseCallbacks = ((ReleaseGroupDao_Impl) this.dao).database;
                databaseCallbacks.beginTransaction();
                try {
                    ((ReleaseGroupDao_Impl) this.dao).releaseGroupReleaseInsertAdapter.insert((ReleaseGroupReleaseEntity) this.argument);
                    // setTransactionSuccessful() follows only a normal return from insert(); endTransaction() runs on every exit.
                    databaseCallbacks.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    databaseCallbacks.endTransaction();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.mode) {
            // Mode 0 calls release() on its statement at finalization, and other modes defer to
            // Object.finalize.
            case 0:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
