package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.database.entity.UserProfileEntity;

import java.util.concurrent.Callable;

/**
 * Reads the first user_profile row of the query, or null when there is none. The query is
 * released at finalization, so a flow can run it again on every change.
 */
public final class UserProfileQueryCallable implements Callable<UserProfileEntity> {
    public final UserProfileDaoImpl dao;
    public final RoomSQLiteQuery query;

    public UserProfileQueryCallable(UserProfileDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final UserProfileEntity call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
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
        } finally {
            cursor.close();
        }
    }

    private static String optString(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final void finalize() {
        this.query.release();
    }
}
