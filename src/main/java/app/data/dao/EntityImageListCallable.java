package app.data.dao;

import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.ImageEntity;
import app.media.model.EntityType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads every row into an ImageEntity list. m() on the query is called only from finalize, so
 * call() can be repeated on the same instance.
 */
public final class EntityImageListCallable implements Callable {
    public final y0.s_2 query;
    public final ImageDao_Impl imageDao;

    public EntityImageListCallable(ImageDao_Impl imageDao, y0.s_2 sql) {
        this.imageDao = imageDao;
        this.query = sql;
    }

    @Override
    public final void finalize() {
        this.query.m();
    }

    @Override
    public final Object call() throws Exception {
        ImageDao_Impl imageDao = this.imageDao;
        Cursor cursor = A0.b_2.b(imageDao.database, this.query, false);
        try {
            int indexOfEntityId = A0.a_2.b(cursor, "entity_id");
            int indexOfEntityType = A0.a_2.b(cursor, "entity_type");
            int indexOfWidth = A0.a_2.b(cursor, "width");
            int indexOfUrl = A0.a_2.b(cursor, "url");
            // With no rows the result is an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String entityId = cursor.getString(indexOfEntityId);
                String entityTypeValue = cursor.isNull(indexOfEntityType) ? null : cursor.getString(indexOfEntityType);
                imageDao.converters.getClass();
                EntityType entityType = Converters.toEntityType(entityTypeValue);
                // A row with a null EntityType stops the read with IllegalStateException, and rows
                // gathered before it are not returned.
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
