/*
 * Room read callable whose behaviour is picked by kind. Kind 0 walks every row of an ImageDao
 * query into ReleaseGroupImageRecord objects, adding release_group_id to the image columns. Any
 * other kind maps the first row of a ReleaseFeatureDaoImpl query to a ReleaseFeatureEntity, or
 * returns null when there is no row. The two kinds also differ in who releases the query: kind 0
 * leaves it to finalize, while the other kind releases it inside call().
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.ReleaseFeatureEntity;
import app.database.entity.ReleaseGroupImageRecord;
import app.media.model.EntityType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Kind 0 lists image records from ImageDao. Any other kind reads at most one
 * ReleaseFeatureEntity from ReleaseFeatureDaoImpl.
 */
public final class ItemCallable implements Callable {
    public final int kind;
    public final Object owner;
    /**
     * Owned by this callable; either call() or finalize releases it, depending on kind.
     */
    public final RoomSQLiteQuery query;

    /**
     * The argument order is owner, query, then kind, unlike the int-first constructors of the
     * other callables.
     */
    public ItemCallable(Object obj, RoomSQLiteQuery sql, int i) {
        this.kind = i;
        this.owner = obj;
        this.query = sql;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ImageDao imageDao_Impl = (ImageDao) this.owner;
                Cursor cursor = DBUtil.query(imageDao_Impl.database, this.query, false);
                try {
                    // All five columns must be in the result, or getColumnIndexOrThrow throws
                    // before any row is read.
                    int indexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
                    int indexOfEntityType = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
                    int indexOfWidth = CursorUtil.getColumnIndexOrThrow(cursor, "width");
                    int indexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int indexOfReleaseGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "release_group_id");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String entityId = cursor.getString(indexOfEntityId);
                        String entityTypeValue = cursor.isNull(indexOfEntityType) ? null : cursor.getString(indexOfEntityType);
                        // Throws NullPointerException when converters is null; toEntityType itself
                        // is static.
                        imageDao_Impl.converters.getClass();
                        EntityType entityType = Converters.toEntityType(entityTypeValue);
                        // A null EntityType fails the whole list with IllegalStateException; a
                        // NULL column value is handed to the converter as null.
                        if (entityType != null) {
                            arrayList.add(new ReleaseGroupImageRecord(entityId, entityType, cursor.getInt(indexOfWidth), cursor.getString(indexOfUrl), cursor.getString(indexOfReleaseGroupId)));
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                        }
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            default: {
                RoomDatabase database = ((ReleaseFeatureDaoImpl) this.owner).database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(database, query, false);
                // Stays null when the cursor has no rows, and that null is what call() then
                // returns.
                ReleaseFeatureEntity releaseFeatureEntity = null;
                try {
                    int indexOfReferenceId = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
                    int indexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    int indexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
                    int indexOfEntityType = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
                    int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int indexOfEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                    int indexOfRawProperties = CursorUtil.getColumnIndexOrThrow(cursor, "raw_properties");
                    // Only the first row is read; any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        long referenceId = cursor.getLong(indexOfReferenceId);
                        // user_id and raw_properties may be NULL and map to null; the other text
                        // columns are read without a NULL check.
                        String userId = cursor.isNull(indexOfUserId) ? null : cursor.getString(indexOfUserId);
                        String entityId = cursor.getString(indexOfEntityId);
                        String entityType = cursor.getString(indexOfEntityType);
                        String name = cursor.getString(indexOfName);
                        // Any nonzero enabled value counts as true, e.g. 1 or 2 gives true and 0
                        // gives false.
                        boolean enabled = cursor.getInt(indexOfEnabled) != 0;
                        String rawProperties = cursor.isNull(indexOfRawProperties) ? null : cursor.getString(indexOfRawProperties);
                        releaseFeatureEntity = new ReleaseFeatureEntity(referenceId, userId, entityId, entityType, name, enabled, rawProperties);
                    }
                } finally {
                    // This kind calls release() right after closing the cursor, so it is not left to
                    // finalize. Kind 0 calls release() only from finalize.
                    cursor.close();
                    query.release();
                }
                return releaseFeatureEntity;
            }
        }
    }

    /**
     * Kind 0 calls release() here because its call() never does. The other kind already calls release() at the
     * end of call().
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
