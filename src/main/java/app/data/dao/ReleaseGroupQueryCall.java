/*
 * A Callable whose work depends on the variant. Variant 0 writes a list of layout sections through
 * the owner's insertion adapter inside an explicit transaction. Any other variant runs a
 * release-group query and maps each row to a ReleaseGroupEntity. The owner, argument and variant
 * must be chosen together, because each branch casts both fields and a mismatch throws
 * ClassCastException.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import android.database.Cursor;

import app.database.entity.ReleaseGroupEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * argument depends on variant: a layout section list for 0 and a query statement otherwise. The
 * owner is likewise a LayoutSectionDaoImpl or a ReleaseGroupDao_Impl.
 */
public final class ReleaseGroupQueryCall implements Callable {
    /**
     * Only 0 takes the insert path, and every other value reads release groups.
     */
    public final int variant;
    public final Object owner;
    /**
     * Held as Object so that one field can carry either the entity list or the query.
     */
    public final Object argument;

    public ReleaseGroupQueryCall(int variant, Object owner, Object argument) {
        this.variant = variant;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        // 0: inserts layout sections in a transaction, otherwise reads release groups
        switch (this.variant) {
            case 0: {
                LayoutSectionDaoImpl layoutSectionDao = (LayoutSectionDaoImpl) this.owner;
                RoomDatabase database = layoutSectionDao.__db;
                // The insert runs between beginTransaction() and setTransactionSuccessful(). If it throws, setTransactionSuccessful() is skipped and endTransaction() still
                // runs in finally.
                database.beginTransaction();
                try {
                    // insert binds and runs the adapter's statement once for each element of the
                    // list.
                    layoutSectionDao.__insertAdapterOfLayoutSectionEntity.insert((List) this.argument);
                    database.setTransactionSuccessful();
                    // Unit.INSTANCE is the result, since the insert has nothing to return to the
                    // coroutine.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                // Here the argument must be a RoomSQLiteQuery. The cursor is closed in finally,
                // but the query is left open for finalize.
                Cursor cursor = DBUtil.query(((ReleaseGroupDao_Impl) this.owner).database, (RoomSQLiteQuery) this.argument, false);
                ArrayList<ReleaseGroupEntity> list;
                try {
                    int referenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
                    int releaseGroupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_group_id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    // Sized from getCount, so an empty result yields an empty list.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // reference_id, release_group_id and name are read without null checks,
                        // and only description may come back NULL.
                        long referenceId = cursor.getLong(referenceIdIndex);
                        String releaseGroupId = cursor.getString(releaseGroupIdIndex);
                        String name = cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        list.add(new ReleaseGroupEntity(referenceId, releaseGroupId, name, description));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.variant) {
            // Variant 1 releases its query here. A variant 0 argument is a list and holds no
            // query.
            case 1:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
