package app.data.dao;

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
    public final y0.s_2 statement;

    public ImageQuery(ImageDao dao, y0.s_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        // This class always holds a statement, so finalization always calls m() on it.
        this.statement.m();
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        Cursor query = A0.b_2.b(this.dao.database, this.statement, false);
        try {
            int columnIndex = A0.a_2.b(query, "entity_id");
            int columnIndex2 = A0.a_2.b(query, "entity_type");
            int columnIndex3 = A0.a_2.b(query, "width");
            int columnIndex4 = A0.a_2.b(query, "url");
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
