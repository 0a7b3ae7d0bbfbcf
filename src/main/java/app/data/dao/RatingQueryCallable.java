package app.data.dao;

import android.database.Cursor;

import app.database.entity.RatingEntity;
import app.database.entity.UserBaseChangeIdEntity;

import java.util.concurrent.Callable;

/**
 * For kind 0, argument is a y0.s_2 query run against RatingDaoImpl, and the result is one
 * RatingEntity or null. For any other kind, argument is a UserBaseChangeIdEntity written through
 * UserBaseChangeIdDaoImpl.insertAdapter.
 */
public final class RatingQueryCallable implements Callable {
    public final Object argument;
    public final int kind;
    public final Object source;

    public RatingQueryCallable(int kind, Object source, Object argument) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                Cursor cursor$default = A0.b_2.b(((RatingDaoImpl) source).database, (y0.s_2) argument, false);
                try {
                    int columnIndexOrThrow = A0.a_2.b(cursor$default, "rating_id");
                    int columnIndexOrThrow2 = A0.a_2.b(cursor$default, "entity_id");
                    int columnIndexOrThrow3 = A0.a_2.b(cursor$default, "entity_type");
                    int columnIndexOrThrow4 = A0.a_2.b(cursor$default, "value");
                    int columnIndexOrThrow5 = A0.a_2.b(cursor$default, "note");

                    RatingEntity ratingEntity = null;
                    // Only the first row is read. Extra rows are ignored, and no rows returns
                    // null.
                    if (cursor$default.moveToFirst()) {
                        String ratingId = cursor$default.getString(columnIndexOrThrow);
                        String entityId = cursor$default.getString(columnIndexOrThrow2);
                        String entityType = cursor$default.getString(columnIndexOrThrow3);
                        int value = cursor$default.getInt(columnIndexOrThrow4);
                        // note is the only column checked with isNull. The other columns are read
                        // as they come.
                        String string = cursor$default.isNull(columnIndexOrThrow5) ? null : cursor$default.getString(columnIndexOrThrow5);
                        ratingEntity = new RatingEntity(ratingId, entityId, entityType, value, string);
                    }

                    return ratingEntity;
                } finally {
                    cursor$default.close();
                }
            default:
                UserBaseChangeIdDaoImpl userBaseChangeIdDaoImpl = (UserBaseChangeIdDaoImpl) source;
                y0.o_2 db = userBaseChangeIdDaoImpl.db;
                db.c();
                try {
                    y0.i_2 entityInsertionAdapter = userBaseChangeIdDaoImpl.insertAdapter;
                    Object insertParam = (UserBaseChangeIdEntity) argument;
                    entityInsertionAdapter.e(insertParam);
                    db.p();
                    return D7.y_2.a;
                } finally {
                    // k runs in the finally even if e throws, and db.p() runs only after e
                    // returns.
                    db.k();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 0 holds a query, so only kind 0 calls m(). The other kind falls through to
        // Object.finalize.
        switch (kind) {
            case 0:
                ((y0.s_2) argument).m();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
