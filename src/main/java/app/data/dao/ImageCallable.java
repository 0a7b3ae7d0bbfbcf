package app.data.dao;

import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.ImageEntity;
import app.database.entity.ReleaseGroupReleaseEntity;
import app.media.model.EntityType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Same two-mode layout as ImageListCallable, except that a non-zero mode inserts a single
 * ReleaseGroupReleaseEntity with e() instead of a list.
 */
public final class ImageCallable implements Callable {
    public final int mode;
    public final Object dao;
    public final Object argument;

    public ImageCallable(int mode, Object dao, Object argument) {
        this.mode = mode;
        this.dao = dao;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.mode) {
            case 0:
                Cursor query = A0.b_2.b(((ImageDao) this.dao).database, (y0.s_2) this.argument, false);
                try {
                    // Names, not positions, locate the four columns.
                    int entityIdIndex = A0.a_2.b(query, "entity_id");
                    int entityTypeIndex = A0.a_2.b(query, "entity_type");
                    int widthIndex = A0.a_2.b(query, "width");
                    int urlIndex = A0.a_2.b(query, "url");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String entityId = query.getString(entityIdIndex);
                        String entityTypeName = query.isNull(entityTypeIndex) ? null : query.getString(entityTypeIndex);
                        EntityType entityType = Converters.toEntityType(entityTypeName);
                        // A row with a NULL or unconverted entity_type throws
                        // IllegalStateException and discards the rows read so far.
                        if (entityType != null) {
                            arrayList.add(new ImageEntity(entityId, entityType, query.getInt(widthIndex), query.getString(urlIndex)));
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                        }
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            default:
                y0.o_2 databaseCallbacks = ((ReleaseGroupDao_Impl) this.dao).database;
                databaseCallbacks.c();
                try {
                    ((ReleaseGroupDao_Impl) this.dao).releaseGroupReleaseInsertAdapter.e((ReleaseGroupReleaseEntity) this.argument);
                    // p() follows only a normal return from e(); k() runs on every exit.
                    databaseCallbacks.p();
                    return D7.y_2.a;
                } finally {
                    databaseCallbacks.k();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.mode) {
            // Mode 0 calls m() on its statement at finalization, and other modes defer to
            // Object.finalize.
            case 0:
                ((y0.s_2) this.argument).m();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
