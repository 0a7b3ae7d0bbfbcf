/*
 * When called, runs the actor query through Room's DBUtil and maps its first row to an
 * ActorEntity; the query is released only when this callable is finalized.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.entity.ActorEntity;

import java.util.concurrent.Callable;

/**
 * Reads the first actor row of the query, or null when there is none.
 */
public final class ActorByIdCallable implements Callable {
    public final ActorDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ActorByIdCallable(ActorDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            // An empty result gives null, so a caller sees a missing actor as null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // These three nullable columns have their indices looked up first because each is read
            // twice: once for the null check, once for the value.
            int sortNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort_name");
            int bioSummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bio_summary");
            int bioContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bio_content");
            // actor_id and name are read without a null check; an absent column throws from
            // getColumnIndexOrThrow.
            return new ActorEntity(
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "actor_id")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
                    cursor.isNull(sortNameIndex) ? null : cursor.getString(sortNameIndex),
                    cursor.isNull(bioSummaryIndex) ? null : cursor.getString(bioSummaryIndex),
                    cursor.isNull(bioContentIndex) ? null : cursor.getString(bioContentIndex));
        } finally {
            // Closed in finally, so the cursor goes whether mapping succeeds or throws.
            cursor.close();
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Releasing here leaves the query usable for every call made before this callable is
        // collected.
        this.query.release();
        super.finalize();
    }
}
