/*
 * Executes one of two Room jobs chosen by the mode field. Mode 0 runs a prepared query against
 * ImageDao's database and returns every row as an ImageEntity. Any other mode writes a whole List
 * through ReleaseGroupDao_Impl's insert adapter in a single transaction. The Object-typed dao and
 * argument are cast inside the branch, so mode 0 needs an ImageDao with a RoomSQLiteQuery, and
 * other modes need a ReleaseGroupDao_Impl with a List.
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
import app.media.model.EntityType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ImageListCallable implements Callable {
    /**
     * Any non-zero value takes the insert path in call() and plain Object.finalize at
     * finalization.
     */
    public final int mode;
    public final Object dao;
    public final Object argument;

    public ImageListCallable(int mode, Object dao, Object argument) {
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
                    // Looked up by name, so the query may select these columns in any order, and
                    // an absent one throws.
                    int entityIdIndex = CursorUtil.getColumnIndexOrThrow(query, "entity_id");
                    int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "entity_type");
                    int widthIndex = CursorUtil.getColumnIndexOrThrow(query, "width");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(query, "url");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String entityId = query.getString(entityIdIndex);
                        String entityTypeName = query.isNull(entityTypeIndex) ? null : query.getString(entityTypeIndex);
                        // A null conversion result throws inside the loop, which drops the rows
                        // already collected, so the call returns nothing.
                        EntityType entityType = Converters.toEntityType(entityTypeName);
                        if (entityType != null) {
                            arrayList.add(new ImageEntity(entityId, entityType, query.getInt(widthIndex), query.getString(urlIndex)));
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                        }
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            default:
                RoomDatabase databaseCallbacks = ((ReleaseGroupDao_Impl) this.dao).database;
                // The whole list is inserted inside one transaction, so a failure partway through
                // rolls back the rows already written from it, because endTransaction then runs
                // without the success mark.
                databaseCallbacks.beginTransaction();
                try {
                    ((ReleaseGroupDao_Impl) this.dao).releaseGroupReleaseInsertAdapter.insert((List) this.argument);
                    // setTransactionSuccessful() is reached only when insert() returns normally; endTransaction() runs on every exit from
                    // the block.
                    databaseCallbacks.setTransactionSuccessful();
                    // Returns Unit.INSTANCE, not the ids of the inserted rows.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    databaseCallbacks.endTransaction();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.mode) {
            // Mode 0 calls release() on its statement here, at finalization, not after each call().
            case 0:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
