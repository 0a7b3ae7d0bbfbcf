package app.data.dao;

import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.ImageEntity;
import app.media.model.EntityType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Mode 0 reads image rows, with an ImageDao owner and a y0.s_2 argument. Any other mode runs
 * ItemDaoImpl's keyStatement with a String key.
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
        // Only mode 0 owns a y0.s_2, so only that mode calls m() when the task is finalized.
        switch (mode) {
            case 0:
                ((y0.s_2) this.argument).m();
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
                Cursor query = A0.b_2.b(imageDao.database, (y0.s_2) this.argument, false);
                try {
                    // Columns are looked up by name, so their position in the result set does not
                    // matter.
                    int columnIndex = A0.a_2.b(query, "entity_id");
                    int columnIndex2 = A0.a_2.b(query, "entity_type");
                    int columnIndex3 = A0.a_2.b(query, "width");
                    int columnIndex4 = A0.a_2.b(query, "url");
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
                ItemDaoImpl itemDao = (ItemDaoImpl) this.owner;
                y0.u_2 sharedStatement = itemDao.keyStatement;
                y0.o_2 roomDatabase = itemDao.database;
                C0.f_2 acquire = sharedStatement.a();
                // The key goes to n as is, without the null branch ImageTask uses for
                // optionalKeyStatement.
                acquire.n(1, (String) this.argument);
                try {
                    roomDatabase.c();
                    try {
                        acquire.p();
                        roomDatabase.p();
                        return D7.y_2.a;
                    } finally {
                        roomDatabase.k();
                    }
                } finally {
                    // Hands the statement back even when execution throws.
                    sharedStatement.c(acquire);
                }
            }
        }
    }
}
