package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.ImageEntity;
import app.media.model.EntityType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Image read with the same row mapping as ImageTask mode 0, but with no mode switch.
 */
public final class ImageQuery implements Callable {
    public final ImageDao dao;
    public final RoomSQLiteQuery statement;

    public ImageQuery(ImageDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        // This class always holds a statement, so finalization always calls release() on it.
        this.statement.release();
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        Cursor query = DBUtil.query(this.dao.database, this.statement, false);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "entity_id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "entity_type");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "width");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "url");
            // Presized to the row count, so an empty result gives an empty list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.getString(columnIndex);
                String string2 = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                EntityType entityType2 = Converters.toEntityType(string2);
                // A null or unmappable entity_type aborts the read. The catch closes the cursor
                // before rethrowing.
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
}
