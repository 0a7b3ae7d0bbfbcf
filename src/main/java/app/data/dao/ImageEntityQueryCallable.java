/*
 * Executes one of two bound Room read queries, chosen by kind, and maps every row to an entity.
 * Kind 0 builds ImageEntity objects from ImageDao's database; every other kind builds
 * ReleaseFeatureEntity objects from ReleaseFeatureDaoImpl's database. Each branch returns from
 * inside its try, and the finally closes the cursor before the list reaches the caller. The
 * RoomSQLiteQuery is bound before construction and released only by finalize(), so call() can run
 * more than once on the same query.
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

public final class ImageEntityQueryCallable implements Callable {
    /**
     * 0 picks the image read, and all other values share the feature read.
     */
    public final int kind;
    public final Object dao;
    public final RoomSQLiteQuery statement;

    public ImageEntityQueryCallable(Object dao, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Both kinds hold a statement, so both branches call release() on it when this callable is
     * finalized.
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

    @Override
    public final Object call() {
        // One cursor variable serves both branches. Each branch assigns it and closes it in its
        // own finally.
        Cursor query;
        switch (this.kind) {
            case 0:
                EntityType endEntityType;
                // Executes the caller's already-bound query against the ImageDao's database.
                query = DBUtil.query(
                        ((ImageDao) this.dao).database,
                        this.statement,
                        false);
                try {
                    // Column positions are resolved before iterating. A missing column throws from
                    // CursorUtil, and the finally still closes the cursor.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "entity_id");
                    int columnIndex2 =
                            CursorUtil.getColumnIndexOrThrow(query, "entity_type");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "width");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "url");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.getString(columnIndex);
                        String string2 = query.isNull(columnIndex2)
                                ? null
                                : query.getString(columnIndex2);
                        // A NULL column reaches Converters.toEntityType as null. A null result
                        // fails the whole read instead of skipping the row, so rows already read
                        // are discarded along with it.
                        endEntityType = Converters.toEntityType(string2);
                        if (endEntityType != null) {
                            // width and url are read inline while the entity is built, only after
                            // the entity type has passed the check.
                            arrayList.add(
                                    new ImageEntity(
                                            string,
                                            endEntityType,
                                            query.getInt(columnIndex3),
                                            query.getString(columnIndex4)));
                        } else {
                            throw new IllegalStateException(
                                    "Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                        }
                    }
                    // Returning here still runs the finally, so the cursor is closed before the
                    // caller gets the list.
                    return arrayList;
                } finally {
                    query.close();
                }
            default:
                boolean z;
                query = DBUtil.query(
                        ((ReleaseFeatureDaoImpl) this.dao).database,
                        this.statement,
                        false);
                try {
                    int columnIndex5 =
                            CursorUtil.getColumnIndexOrThrow(query, "reference_id");
                    int columnIndex6 =
                            CursorUtil.getColumnIndexOrThrow(query, "user_id");
                    int columnIndex7 =
                            CursorUtil.getColumnIndexOrThrow(query, "entity_id");
                    int columnIndex8 =
                            CursorUtil.getColumnIndexOrThrow(query, "entity_type");
                    int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndex10 =
                            CursorUtil.getColumnIndexOrThrow(query, "enabled");
                    int columnIndex11 =
                            CursorUtil.getColumnIndexOrThrow(query, "raw_properties");
                    ArrayList arrayList2 = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // reference_id is read as a long. entity_id, entity_type and name are read
                        // as strings with no NULL check.
                        long j = query.getLong(columnIndex5);
                        String string3 = query.isNull(columnIndex6)
                                ? null
                                : query.getString(columnIndex6);
                        String string4 = query.getString(columnIndex7);
                        String string5 = query.getString(columnIndex8);
                        String string6 = query.getString(columnIndex9);
                        // enabled is an integer column: 0 maps to false, and any other value, such
                        // as 1 or -1, maps to true.
                        if (query.getInt(columnIndex10) != 0) {
                            z = true;
                        } else {
                            z = false;
                        }
                        // Arguments follow the column order resolved above. raw_properties is read
                        // inside the call, with NULL becoming null.
                        arrayList2.add(
                                new ReleaseFeatureEntity(
                                        j,
                                        string3,
                                        string4,
                                        string5,
                                        string6,
                                        z,
                                        query.isNull(columnIndex11)
                                                ? null
                                                : query.getString(columnIndex11)));
                    }
                    return arrayList2;
                } finally {
                    query.close();
                }
        }
    }
}
