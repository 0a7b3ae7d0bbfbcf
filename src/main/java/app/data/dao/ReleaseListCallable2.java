/*
 * Reads every row of a prepared query into a list, with kind choosing the row type. Kind 0 queries
 * GenreDaoImpl's database and builds ReleaseGenreEntity objects from release_id and genre. Any
 * other kind queries ReleaseExternalIdDaoImpl's database and builds ReleaseExternalIdEntity
 * objects from three columns. The cursor is closed at the end of each call but the query is kept,
 * so call can run repeatedly on the same object.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.entity.ReleaseExternalIdEntity;
import app.database.entity.ReleaseGenreEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ReleaseListCallable2 implements Callable {
    public final int kind;
    public final Object source;
    public final RoomSQLiteQuery statement;

    public ReleaseListCallable2(Object source, RoomSQLiteQuery supportQuery, int kind) {
        this.kind = kind;
        this.source = source;
        this.statement = supportQuery;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                Cursor cursor$default = DBUtil.query(((GenreDaoImpl) source).database, statement, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor$default, "release_id");
                    // A missing column name throws IllegalArgumentException before any row is
                    // read.
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor$default, "genre");

                    // getCount sizes the list up front; an empty result returns an empty list, not
                    // null.
                    ArrayList arrayList = new ArrayList(cursor$default.getCount());

                    // The cursor starts before the first row, so moveToNext reads every row,
                    // including the first.
                    while (cursor$default.moveToNext()) {
                        String releaseId2 = cursor$default.getString(columnIndexOrThrow);
                        String genre2 = cursor$default.getString(columnIndexOrThrow2);

                        arrayList.add(new ReleaseGenreEntity(releaseId2, genre2));
                    }
                    return arrayList;
                } finally {
                    cursor$default.close();
                }
            default:
                Cursor cursor$default2 = DBUtil.query(((ReleaseExternalIdDaoImpl) source).database, statement, false);
                try {
                    // All three column names must be present in the query's result, or the lookup
                    // throws before any row is read.
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor$default2, "release_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor$default2, "release_external_id");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor$default2, "release_external_id_type");

                    ArrayList arrayList2 = new ArrayList(cursor$default2.getCount());

                    while (cursor$default2.moveToNext()) {
                        String releaseId = cursor$default2.getString(columnIndexOrThrow3);
                        String releaseExternalId = cursor$default2.getString(columnIndexOrThrow4);
                        String releaseExternalIdType = cursor$default2.getString(columnIndexOrThrow5);

                        arrayList2.add(new ReleaseExternalIdEntity(releaseId, releaseExternalId, releaseExternalIdType));
                    }
                    return arrayList2;
                } finally {
                    // The cursor is closed even if building an entity throws.
                    cursor$default2.close();
                }
        }
    }

    /**
     * Both kinds call statement.release() here at finalization, not after call, so the statement is kept
     * for the life of this object.
     */
    @Override
    public final void finalize() {
        // Both cases release the same statement, so kind has no effect here.
        switch (kind) {
            case 0:
                statement.release();
                return;
            default:
                statement.release();
                return;
        }
    }

}
