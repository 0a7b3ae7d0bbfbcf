/*
 * Room callable that runs an ImageDao query and returns all of its rows as ImageEntity objects,
 * with entity_type converted from text by Converters.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.ImageEntity;
import app.media.model.EntityType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads every row into an ImageEntity list. release() on the query runs only from finalize, never from
 * call().
 */
public final class EntityListCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final ImageDao imageDao;

    public EntityListCallable(ImageDao imageDao, RoomSQLiteQuery sql) {
        this.imageDao = imageDao;
        this.query = sql;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override
    public final Object call() throws Exception {
        ImageDao imageDao = this.imageDao;
        Cursor cursor = DBUtil.query(imageDao.database, this.query, false);
        try {
            // All four columns must be present in the result; otherwise getColumnIndexOrThrow
            // raises IllegalArgumentException before the cursor is walked.
            int indexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
            int indexOfEntityType = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
            int indexOfWidth = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int indexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            // Capacity comes from getCount(); zero rows yield an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String entityId = cursor.getString(indexOfEntityId);
                String entityTypeValue = cursor.isNull(indexOfEntityType) ? null : cursor.getString(indexOfEntityType);
                // The getClass() call fails with NullPointerException when converters is null,
                // although the conversion below is static.
                imageDao.converters.getClass();
                EntityType entityType = Converters.toEntityType(entityTypeValue);
                // When toEntityType returns null the read stops with IllegalStateException, so one
                // such row fails the whole list.
                if (entityType != null) {
                    arrayList.add(new ImageEntity(entityId, entityType, cursor.getInt(indexOfWidth), cursor.getString(indexOfUrl)));
                } else {
                    throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                }
            }
            return arrayList;
        } finally {
            // The cursor is closed on every path, including the exception above; the query itself
            // is not released here.
            cursor.close();
        }
    }
}
