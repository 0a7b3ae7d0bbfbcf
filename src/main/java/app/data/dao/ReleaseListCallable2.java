package app.data.dao;

import android.database.Cursor;

import app.database.entity.ReleaseExternalIdEntity;
import app.database.entity.ReleaseGenreEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads rows for one of two DAOs. kind 0 expects source to be a GenreDaoImpl and any other kind a
 * ReleaseExternalIdDaoImpl. A mismatched pair throws ClassCastException in call.
 */
public final class ReleaseListCallable2 implements Callable {
    public final int kind;
    public final Object source;
    public final y0.s_2 statement;

    public ReleaseListCallable2(Object source, y0.s_2 supportQuery, int kind) {
        this.kind = kind;
        this.source = source;
        this.statement = supportQuery;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                Cursor cursor$default = A0.b_2.b(((GenreDaoImpl) source).database, statement, false);
                try {
                    // Looking up a column that the query does not return throws before any row is
                    // read, and the finally still closes the cursor.
                    int columnIndexOrThrow = A0.a_2.b(cursor$default, "release_id");
                    int columnIndexOrThrow2 = A0.a_2.b(cursor$default, "genre");

                    // The list is sized from the row count. An empty result gives an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(cursor$default.getCount());

                    while (cursor$default.moveToNext()) {
                        String releaseId2 = cursor$default.getString(columnIndexOrThrow);
                        String genre2 = cursor$default.getString(columnIndexOrThrow2);

                        arrayList.add(new ReleaseGenreEntity(releaseId2, genre2));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed even when a column lookup or a row read throws.
                    cursor$default.close();
                }
            default:
                Cursor cursor$default2 = A0.b_2.b(((ReleaseExternalIdDaoImpl) source).database, statement, false);
                try {
                    int columnIndexOrThrow3 = A0.a_2.b(cursor$default2, "release_id");
                    int columnIndexOrThrow4 = A0.a_2.b(cursor$default2, "release_external_id");
                    int columnIndexOrThrow5 = A0.a_2.b(cursor$default2, "release_external_id_type");

                    ArrayList arrayList2 = new ArrayList(cursor$default2.getCount());

                    while (cursor$default2.moveToNext()) {
                        String releaseId = cursor$default2.getString(columnIndexOrThrow3);
                        String releaseExternalId = cursor$default2.getString(columnIndexOrThrow4);
                        String releaseExternalIdType = cursor$default2.getString(columnIndexOrThrow5);

                        arrayList2.add(new ReleaseExternalIdEntity(releaseId, releaseExternalId, releaseExternalIdType));
                    }
                    return arrayList2;
                } finally {
                    cursor$default2.close();
                }
        }
    }

    /**
     * Both kinds call statement.m() here at finalization, not after call, so the statement is kept
     * for the life of this object.
     */
    @Override
    public final void finalize() {
        switch (kind) {
            case 0:
                statement.m();
                return;
            default:
                statement.m();
                return;
        }
    }

}
