/*
 * Room read callable for single values, picked by kind: kind 0 queries through NorleRelDaoImpl and
 * returns a NorleRelEntity or null, and any other kind queries through ReleaseDao and returns an
 * Integer that defaults to 0. The RoomSQLiteQuery belongs to the instance and is given back to
 * Room's pool in finalize.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.entity.NorleRelEntity;

import java.util.concurrent.Callable;

/**
 * Single-row reads chosen by kind. Kind 0 maps the first row to a NorleRelEntity; any other
 * kind reads an integer from column 0 of a ReleaseDao query.
 */
public final class NorleRelCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final RoomSQLiteQuery query;

    /**
     * The argument order is owner, query, then kind, matching ItemCallable rather than the
     * int-first callables.
     */
    public NorleRelCallable(Object obj, RoomSQLiteQuery sql, int i) {
        this.kind = i;
        this.owner = obj;
        this.query = sql;
    }

    /**
     * Both branches make the same release() call. call() never calls release(), so the query may run more than
     * once before finalization.
     */
    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                Cursor cursor = DBUtil.query(((NorleRelDaoImpl) this.owner).database, this.query, false);
                NorleRelEntity norleRelEntity;
                try {
                    int indexOfReferenceId = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
                    // The banner_group_id column is read into the entity's second constructor
                    // argument.
                    int indexOfNorleRelId = CursorUtil.getColumnIndexOrThrow(cursor, "banner_group_id");
                    int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    // With no rows the result is null; when there are several rows, only the first
                    // is mapped.
                    if (cursor.moveToFirst()) {
                        long referenceId = cursor.getLong(indexOfReferenceId);
                        String norleRelId = cursor.getString(indexOfNorleRelId);
                        String name = cursor.getString(indexOfName);
                        norleRelEntity = new NorleRelEntity(referenceId, norleRelId, name);
                    } else {
                        norleRelEntity = null;
                    }
                } finally {
                    cursor.close();
                }
                return norleRelEntity;
            }
            default: {
                Cursor cursor = DBUtil.query(((ReleaseDao) this.owner).database, this.query, false);
                try {
                    // Column 0 of the first row is boxed as an Integer, and an empty result also
                    // gives 0, so zero rows and a stored 0 cannot be told apart.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
