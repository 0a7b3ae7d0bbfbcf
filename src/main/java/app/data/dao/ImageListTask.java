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
 * Mode 0 reads image rows, with an ImageDao owner and a RoomSQLiteQuery argument. Any other mode runs
 * ReleaseGroupDao_Impl's deleteUserReleaseGroupsByUserQuery with a String key.
 */
public final class ImageListTask implements Callable {
    public final int mode;
    public final Object owner;
    public final Object argument;

    public ImageListTask(int mode, Object owner, Object argument) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void finalize() throws Throwable {
        // Only mode 0 owns a RoomSQLiteQuery, so only that mode calls release() when the task is finalized.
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
                    // Columns are looked up by name, so their position in the result set does not
                    // matter.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "entity_id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "entity_type");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "width");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "url");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.getString(columnIndex);
                        String string2 = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                        EntityType entityType2 = Converters.toEntityType(string2);
                        // Any row whose entity_type is null or unmappable aborts the read. The
                        // catch closes the cursor and rethrows.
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
                SharedSQLiteStatement sharedStatement = itemDao.deleteUserReleaseGroupsByUserQuery;
                RoomDatabase roomDatabase = itemDao.database;
                SupportSQLiteStatement acquire = sharedStatement.acquire();
                // The key goes to bindString as is, without the null branch ImageTask uses for its
                // delete statement.
                acquire.bindString(1, (String) this.argument);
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
                    // Hands the statement back even when execution throws.
                    sharedStatement.release(acquire);
                }
            }
        }
    }
}
