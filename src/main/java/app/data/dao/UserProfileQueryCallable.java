/*
 * Maps user_profile cursor rows to UserProfileEntity for a Room query or flow. The call method
 * opens a cursor on the DAO's database, picks single-row or list mode from the flag, and reads
 * each row through read. The cursor is closed on every path, while the query object lives on after
 * call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.database.entity.UserProfileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the first user_profile row of the query, or null when there is none; with [all], every row
 * as a list. The query is released at finalization, so a flow can run it again on every change.
 */
public final class UserProfileQueryCallable implements Callable<Object> {
    public final UserProfileDaoImpl dao;
    public final RoomSQLiteQuery query;
    public final boolean all;

    public UserProfileQueryCallable(UserProfileDaoImpl dao, RoomSQLiteQuery query) {
        // The two-argument form gives single-row mode.
        this(dao, query, false);
    }

    public UserProfileQueryCallable(UserProfileDaoImpl dao, RoomSQLiteQuery query, boolean all) {
        this.dao = dao;
        this.query = query;
        this.all = all;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            if (this.all) {
                // The list is sized to the cursor's row count. An empty result gives an empty
                // list, never null.
                List<UserProfileEntity> rows = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    rows.add(read(cursor));
                }
                return rows;
            }
            // In single-row mode only the first row is read. For example, with three matching
            // rows, the other two are skipped.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return read(cursor);
        } finally {
            cursor.close();
        }
    }

    private static UserProfileEntity read(Cursor cursor) {
            // Column indexes are looked up by name for each row. A missing column makes
            // getColumnIndexOrThrow throw instead of reading a wrong index.
            return new UserProfileEntity(
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "reference_id")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "user_id")),
                    optString(cursor, "first_name"),
                    optString(cursor, "last_name"),
                    optString(cursor, "username"),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "profile_type")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "master_user_id")),
                    optString(cursor, "avatar_id"),
                    optString(cursor, "email"),
                    optString(cursor, "msisdn"));
    }

    private static String optString(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        // Nullable columns come through here. For example, a NULL email fails the isNull check and
        // becomes null instead of being read as text.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final void finalize() {
        this.query.release();
    }
}
