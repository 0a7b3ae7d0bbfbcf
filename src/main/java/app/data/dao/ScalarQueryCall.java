package app.data.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Reads the first column of the first row. Variant 0 needs a DatabaseContext owner and any other
 * value an AppDatabase.
 */
public final class ScalarQueryCall implements Callable {
    public final int variant;
    public final Object owner;
    public final y0.s_2 query;

    public ScalarQueryCall(Object owner, y0.s_2 query, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        // 0: integer of the first column, otherwise a boolean of it
        switch (this.variant) {
            case 0: {
                Cursor cursor = A0.b_2.b(((DatabaseContext) this.owner).database, this.query, false);
                try {
                    // No row gives 0 rather than null.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                }
            }
            default: {
                Cursor cursor = A0.b_2.b(((AppDatabase) this.owner).database, this.query, false);
                try {
                    // Any non-zero value is true, e.g. 2 gives true, and no row gives false.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        switch (this.variant) {
            case 0:
                this.query.m();
                return;
            default:
                this.query.m();
                return;
        }
    }
}
