/*
 * Runs one of two bound Room read queries, chosen by kind, and always closes the cursor
 * afterwards. Kind 0 maps image rows into a list of ImageEntity, converting the stored entity type
 * through Converters and failing on a value it cannot convert. Any other kind groups release
 * feature rows into a LinkedHashMap from release id to a list of ReleaseFeatureEntity. The
 * RoomSQLiteQuery is bound by the caller before construction, and this callable keeps it until
 * finalize() releases it.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import app.database.converter.Converters;
import app.database.entity.ImageEntity;
import app.database.entity.ReleaseFeatureEntity;
import app.media.model.EntityType;

public final class FeatureReleaseMapCallable implements Callable {
    /**
     * 0 selects the image read, which goes through an ImageDao. Every other value selects the
     * grouped feature read, which goes through a ReleaseFeatureDaoImpl.
     */
    public final int kind;
    public final Object dao;
    /**
     * call() only executes this query; it never rebinds it.
     */
    public final RoomSQLiteQuery statement;

    public FeatureReleaseMapCallable(Object dao, RoomSQLiteQuery statement, int kind) {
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
                    Cursor cursor = DBUtil.query(imageDao.database, this.statement, false);
                    ArrayList list;
                    try {
                        // Column positions are resolved once, and a missing column throws before
                        // any row is read.
                        int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
                        int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
                        int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "width");
                        int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String string = cursor.getString(columnIndex);
                            String string2 = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
                            // A NULL column reaches the converter as null. If the converter
                            // returns null, the whole read fails with IllegalStateException and no
                            // partial list is returned.
                            EntityType entityType = Converters.toEntityType(string2);
                            if (entityType == null) {
                                throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                            }
                            int width = cursor.getInt(columnIndex3);
                            String url = cursor.getString(columnIndex4);
                            // Each row yields exactly one ImageEntity, in cursor order.
                            list.add(new ImageEntity(string, entityType, width, url));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
            default:
                {
                    Cursor cursor = DBUtil.query(((ReleaseFeatureDaoImpl) this.dao).database, this.statement, false);
                    LinkedHashMap map;
                    try {
                        // feature_release_id is the grouping key. The other seven columns describe
                        // one feature, and all of them can be NULL at once.
                        int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feature_release_id");
                        int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
                        int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                        int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
                        int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
                        int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                        int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "raw_properties");
                        // LinkedHashMap keeps each release id in the position where it first
                        // appears, so releases come out in query order.
                        map = new LinkedHashMap<>();
                        while (cursor.moveToNext()) {
                            String releaseId = cursor.getString(columnIndex);
                            List features;
                            // The first row for a release creates its list, and later rows with
                            // the same id append to it. For rows with ids A, B, A, the map holds A
                            // then B, and A's list gets two features.
                            if (map.containsKey(releaseId)) {
                                features = (List) map.get(releaseId);
                            } else {
                                features = new ArrayList<>();
                                map.put(releaseId, features);
                            }
                            // A row with all feature columns null still registers the release, with no feature.
                            if (cursor.isNull(columnIndex2) && cursor.isNull(columnIndex3) && cursor.isNull(columnIndex4) && cursor.isNull(columnIndex5)
                                    && cursor.isNull(columnIndex6) && cursor.isNull(columnIndex7) && cursor.isNull(columnIndex8)) {
                                continue;
                            }
                            // From here on, at least one feature column holds a value, and the row
                            // becomes one feature.
                            long referenceId = cursor.getLong(columnIndex2);
                            String userId = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
                            String entityId = cursor.getString(columnIndex4);
                            String entityType = cursor.getString(columnIndex5);
                            String name = cursor.getString(columnIndex6);
                            // enabled is stored as an integer. Any non-zero value, such as 1 or
                            // -1, becomes true.
                            boolean enabled = cursor.getInt(columnIndex7) != 0;
                            String rawProperties = cursor.isNull(columnIndex8) ? null : cursor.getString(columnIndex8);
                            features.add(new ReleaseFeatureEntity(referenceId, userId, entityId, entityType, name, enabled, rawProperties));
                        }
                    } finally {
                        cursor.close();
                    }
                    // An empty result gives an empty map. A release id never maps to null; at
                    // worst it maps to an empty list.
                    return map;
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
