/*
 * Room callable that turns an ImageDao query's rows into a list of ImageEntity objects, converting
 * the entity_type text through Converters. It reads the database and converters fields of the DAO
 * passed to its constructor.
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
 * Reads every row into an ImageEntity list. release() on the query is called only from finalize, so
 * call() can be repeated on the same instance.
 */
public final class EntityImageListCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final ImageDao imageDao;

    public EntityImageListCallable(ImageDao imageDao, RoomSQLiteQuery sql) {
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
            // Column positions are looked up once by name before the loop; a missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
            int indexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
            int indexOfEntityType = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
            int indexOfWidth = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int indexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            // getCount() only presizes the list; an empty result returns an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String entityId = cursor.getString(indexOfEntityId);
                String entityTypeValue = cursor.isNull(indexOfEntityType) ? null : cursor.getString(indexOfEntityType);
                // getClass() throws NullPointerException if the DAO's converters field is null,
                // even though toEntityType is called statically.
                imageDao.converters.getClass();
                EntityType entityType = Converters.toEntityType(entityTypeValue);
                // A null from toEntityType aborts the whole read with IllegalStateException
                // instead of skipping the row; a NULL entity_type column reaches the converter as
                // null.
                if (entityType != null) {
                    arrayList.add(new ImageEntity(entityId, entityType, cursor.getInt(indexOfWidth), cursor.getString(indexOfUrl)));
                } else {
                    throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                }
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
