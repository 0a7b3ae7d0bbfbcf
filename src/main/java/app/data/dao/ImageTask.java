package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.ImageEntity;
import app.media.model.EntityType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The mode picks one of two jobs. Mode 0 reads image rows, with an ImageDao owner and a RoomSQLiteQuery
 * argument. Any other mode runs ReleaseGroupDao_Impl's deleteReleaseGroupReleasesQuery with a String key. A mismatched
 * owner or argument fails at the cast.
 */
public final class ImageTask implements Callable {
    public final int mode;
    public final Object owner;
    public final Object argument;

    public ImageTask(int mode, Object owner, Object argument) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void finalize() throws Throwable {
        // Only mode 0 holds a RoomSQLiteQuery argument, so only that mode calls release() on finalization. Other
        // modes defer to Object.finalize.
        switch (mode) {
            case 0:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        switch (mode) {
            case 0: {
                ImageDao imageDao = (ImageDao) this.owner;
                Cursor query = DBUtil.query(imageDao.database, (RoomSQLiteQuery) this.argument, false);
                try {
                    // Columns are found by name, so their order in the result set does not matter.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "entity_id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "entity_type");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "width");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "url");
                    // The list is presized to the row count, so it never regrows while rows are
                    // added.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.getString(columnIndex);
                        String string2 = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                        EntityType entityType2 = Converters.toEntityType(string2);
                        // A null entity_type, or one the converter cannot map, aborts the whole
                        // read. The catch closes the cursor before rethrowing.
                        if (entityType2 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                        }
                        arrayList.add(new ImageEntity(string, entityType2, query.getInt(columnIndex3), query.getString(columnIndex4)));
                    }
                    query.close();
                    return arrayList;
                } catch (Throwable th) {
                    query.close();
                    throw th;
                }
            }
            default: {
                ReleaseGroupDao_Impl itemDao = (ReleaseGroupDao_Impl) this.owner;
                SharedSQLiteStatement sharedStatement = itemDao.deleteReleaseGroupReleasesQuery;
                RoomDatabase roomDatabase = itemDao.database;
                SupportSQLiteStatement acquire = sharedStatement.acquire();
                String key = (String) this.argument;
                // A null key goes through bindNull, so the statement still runs, with a NULL parameter.
                if (key == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, key);
                }
                try {
                    roomDatabase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedStatement.release(acquire);
                }
            }
        }
    }
}
