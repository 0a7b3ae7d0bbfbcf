/*
 * Maps the first row of a prepared query to a MimeTypeEntity through the DAO's database and turns
 * entity_type back into an EntityKind. The query object stays alive across calls and returns to
 * Room's pool when this callable is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.database.entity.MimeTypeEntity;
import app.media.model.EntityKind;

import java.util.concurrent.Callable;

/**
 * Reads the first mime_type row of the query, or null when there is none. entity_type holds the
 * EntityKind constant name. The query is released at finalization.
 */
public final class MimeTypeQueryCallable implements Callable {
    public final MimeTypeDaoImpl dao;
    public final RoomSQLiteQuery query;

    public MimeTypeQueryCallable(int kind, MimeTypeDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            // The indexes are looked up before moveToFirst, so a query that lacks one of these
            // columns throws even when it returns no rows.
            int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
            int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
            int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            if (!cursor.moveToFirst()) {
                return null;
            }
            // EntityKind.valueOf throws IllegalArgumentException when the stored text names no
            // constant, and NullPointerException when it is null.
            return new MimeTypeEntity(cursor.getString(entityIdIndex), EntityKind.valueOf(cursor.getString(entityTypeIndex)), cursor.getString(mimeTypeIndex));
        } finally {
            cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        this.query.release();
    }
}
