/*
 * Runs a prepared media_progress query on the DAO's database and maps the cursor by kind: a single
 * integer, a list of MediaProgressEntity, or only the first entity. Column indexes are looked up
 * by name once before the row loop; each row is then read with null checks, and the two time
 * columns pass through Converters. The query object is kept for repeated calls and goes back to
 * Room's pool only at finalization.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.MediaProgressEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads media_progress through MediaProgressDaoImpl. Kind 0 gives the first row or null, kind 1 the
 * list of rows, kind 2 the integer in the first column (0 without a row).
 */
public final class MediaProgressQueryCallable implements Callable {
    public final MediaProgressDaoImpl dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public MediaProgressQueryCallable(MediaProgressDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            if (this.kind == 2) {
                // Kind 2 skips the column lookup and reads column 0 by position: a first row
                // holding 3 gives 3, and no row gives 0.
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
            String[] columns = {"user_id", "entity_id", "entity_type", "position_type", "local_position_changed_at", "remote_position_changed_at",
                    "local_position", "remote_position", "local_position_selector", "local_position_ratio", "remote_position_selector", "remote_position_ratio"};
            // at[i] holds the cursor index of columns[i], so at[4] is local_position_changed_at; a
            // missing column throws before any row is read.
            int[] at = new int[columns.length];
            for (int i = 0; i < columns.length; i++) {
                at[i] = CursorUtil.getColumnIndexOrThrow(cursor, columns[i]);
            }
            // The list is sized from the row count; for kind 0 it holds at most one entity before
            // call returns.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new MediaProgressEntity(cursor.getString(at[0]), cursor.getString(at[1]), cursor.getString(at[2]),
                        cursor.isNull(at[3]) ? null : cursor.getString(at[3]),
                        Converters.toOffsetDateTime(cursor.isNull(at[4]) ? null : cursor.getString(at[4])),
                        Converters.toOffsetDateTime(cursor.isNull(at[5]) ? null : cursor.getString(at[5])),
                        cursor.isNull(at[6]) ? null : Integer.valueOf(cursor.getInt(at[6])),
                        cursor.isNull(at[7]) ? null : Integer.valueOf(cursor.getInt(at[7])),
                        cursor.isNull(at[8]) ? null : cursor.getString(at[8]),
                        cursor.isNull(at[9]) ? null : Float.valueOf(cursor.getFloat(at[9])),
                        cursor.isNull(at[10]) ? null : cursor.getString(at[10]),
                        cursor.isNull(at[11]) ? null : Float.valueOf(cursor.getFloat(at[11]))));
                if (this.kind == 0) {
                    return list.get(0);
                }
            }
            // For kind 0 this point is reached only when the cursor had no row, which gives null;
            // kind 1 returns the list, which is empty when no row matched.
            return this.kind == 0 ? null : list;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() throws Throwable {
        this.query.release();
        super.finalize();
    }
}
