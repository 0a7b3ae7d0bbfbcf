/*
 * Runs a Room query over release_feature columns and builds ReleaseFeatureEntity objects, looking
 * each column up by name once before the row loop. The kind field chooses between a single-row
 * read and a full list. The statement stays bound across calls and is released only in finalize,
 * so the same callable can run again.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.entity.ReleaseFeatureEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads release_feature rows through ReleaseFeatureDaoImpl: kind 0 gives the first row or null,
 * any other kind the list of all rows.
 */
public final class ReleaseFeatureQueryCallable implements Callable {
    public final ReleaseFeatureDaoImpl dao;
    public final RoomSQLiteQuery statement;
    public final int kind;

    public ReleaseFeatureQueryCallable(ReleaseFeatureDaoImpl dao, RoomSQLiteQuery statement, int kind) {
        this.dao = dao;
        this.statement = statement;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false);
        try {
            // Each lookup throws if the query lacks that column, so the SELECT must name all
            // seven.
            int referenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
            int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
            int rawPropertiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "raw_properties");
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // user_id and raw_properties may be NULL and are passed on as null, and enabled is
                // stored as an integer where any non-zero value becomes true.
                list.add(new ReleaseFeatureEntity(cursor.getLong(referenceIdIndex),
                        cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex),
                        cursor.getString(entityIdIndex), cursor.getString(entityTypeIndex), cursor.getString(nameIndex),
                        cursor.getInt(enabledIndex) != 0,
                        cursor.isNull(rawPropertiesIndex) ? null : cursor.getString(rawPropertiesIndex)));
                // With kind 0 the method returns right after the first row is added, so
                // list.get(0) is that row, and an empty cursor falls through to null below.
                if (this.kind == 0) {
                    return list.get(0);
                }
            }
            return this.kind == 0 ? null : list;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() throws Throwable {
        this.statement.release();
        super.finalize();
    }
}
