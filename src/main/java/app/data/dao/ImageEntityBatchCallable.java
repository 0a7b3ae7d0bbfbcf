/*
 * Runs one of two bound Room read queries, chosen by kind, turning each result row into one entity
 * and closing the cursor afterwards. Kind 0 reads image rows into ImageEntity objects through
 * ImageDao's database and converts entity_type with Converters. Any other kind reads release
 * feature rows into ReleaseFeatureEntity objects through ReleaseFeatureDaoImpl's database. Both
 * branches return an ArrayList in cursor order, and finalize() releases the query the caller
 * bound.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.ImageEntity;
import app.database.entity.ReleaseFeatureEntity;
import app.media.model.EntityType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ImageEntityBatchCallable implements Callable {
    /**
     * Any value other than 0 takes the feature branch. The dao is cast to match the branch without
     * a check.
     */
    public final int kind;
    public final Object dao;
    public final RoomSQLiteQuery statement;

    public ImageEntityBatchCallable(Object dao, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                {
                    ImageDao imageDao = (ImageDao) this.dao;
                    Cursor query = DBUtil.query(imageDao.database, this.statement, false);
                    ArrayList arrayList;
                    try {
                        // Positions are looked up once. A missing column throws before any row is
                        // read, and the finally still closes the cursor.
                        int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "entity_id");
                        int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "entity_type");
                        int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "width");
                        int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "url");
                        arrayList = new ArrayList<>(query.getCount());
                        while (query.moveToNext()) {
                            String string = query.getString(columnIndex);
                            String string2 = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                            // entity_type may be NULL in the table, but the entity needs a value.
                            // A null from the converter therefore aborts the whole read with
                            // IllegalStateException.
                            EntityType entityType = Converters.toEntityType(string2);
                            if (entityType == null) {
                                throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                            }
                            // width and url are read with no NULL check.
                            int width = query.getInt(columnIndex3);
                            String url = query.getString(columnIndex4);
                            arrayList.add(new ImageEntity(string, entityType, width, url));
                        }
                    } finally {
                        query.close();
                    }
                    return arrayList;
                }
            default:
                {
                    Cursor query = DBUtil.query(((ReleaseFeatureDaoImpl) this.dao).database, this.statement, false);
                    ArrayList arrayList;
                    try {
                        // These rows carry no release id. Each row becomes a feature even when all
                        // of its columns are NULL, unlike the grouped read.
                        int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "reference_id");
                        int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "user_id");
                        int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "entity_id");
                        int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "entity_type");
                        int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "name");
                        int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "enabled");
                        int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "raw_properties");
                        // Presized to the row count. An empty result returns an empty list.
                        arrayList = new ArrayList<>(query.getCount());
                        while (query.moveToNext()) {
                            long referenceId = query.getLong(columnIndex);
                            // user_id and raw_properties are the only columns whose NULL is mapped
                            // to null explicitly.
                            String userId = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                            String entityId = query.getString(columnIndex3);
                            String entityType = query.getString(columnIndex4);
                            String name = query.getString(columnIndex5);
                            // Zero becomes false and any other integer becomes true.
                            boolean enabled = query.getInt(columnIndex6) != 0;
                            String rawProperties = query.isNull(columnIndex7) ? null : query.getString(columnIndex7);
                            arrayList.add(new ReleaseFeatureEntity(referenceId, userId, entityId, entityType, name, enabled, rawProperties));
                        }
                    } finally {
                        query.close();
                    }
                    return arrayList;
                }
        }
    }

    /**
     * Both kinds own the statement, so both call release() on it.
     */
    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }
}
