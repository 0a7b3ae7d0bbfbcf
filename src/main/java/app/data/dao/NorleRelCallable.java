package app.data.dao;

import android.database.Cursor;

import app.database.entity.NorleRelEntity;

import java.util.concurrent.Callable;

/**
 * Single-row reads chosen by kind. Kind 0 maps the first row to a NorleRelEntity; any other
 * kind reads an integer from column 0 of a ReleaseDao_Impl query.
 */
public final class NorleRelCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final y0.s_2 query;

    public NorleRelCallable(Object obj, y0.s_2 sql, int i) {
        this.kind = i;
        this.owner = obj;
        this.query = sql;
    }

    /**
     * Both branches make the same m() call. call() never calls m(), so the query may run more than
     * once before finalization.
     */
    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.query.m();
                return;
            default:
                this.query.m();
                return;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                Cursor cursor = A0.b_2.b(((NorleRelDaoImpl) this.owner).database, this.query, false);
                NorleRelEntity norleRelEntity;
                try {
                    int indexOfReferenceId = A0.a_2.b(cursor, "reference_id");
                    int indexOfNorleRelId = A0.a_2.b(cursor, "banner_group_id");
                    int indexOfName = A0.a_2.b(cursor, "name");
                    // Only the first row is read, and an empty result gives null.
                    if (cursor.moveToFirst()) {
                        long referenceId = cursor.getLong(indexOfReferenceId);
                        String norleRelId = cursor.getString(indexOfNorleRelId);
                        String name = cursor.getString(indexOfName);
                        norleRelEntity = new NorleRelEntity(norleRelId, name, referenceId);
                    } else {
                        norleRelEntity = null;
                    }
                } finally {
                    cursor.close();
                }
                return norleRelEntity;
            }
            default: {
                Cursor cursor = A0.b_2.b(((ReleaseDao_Impl) this.owner).database, this.query, false);
                try {
                    // An empty result gives 0, not null.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
