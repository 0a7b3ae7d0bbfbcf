package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.database.converter.Converters;
import app.database.entity.ReleaseEntity;
import app.database.entity.SeriesEntryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the read callables that a DAO hands to CoroutinesRoom: call() runs the statement the DAO
 * built and maps the cursor with read(). A one-shot read releases its statement when call()
 * ends; a flow query runs again on every change of its tables, so its statement is released only
 * when the flow drops the callable (finalize).
 */
abstract class CursorReadCallable implements Callable<Object> {
    final RoomDatabase database;
    final RoomSQLiteQuery statement;
    private final boolean oneShot;

    CursorReadCallable(RoomDatabase database, RoomSQLiteQuery statement, boolean oneShot) {
        this.database = database;
        this.statement = statement;
        this.oneShot = oneShot;
    }

    abstract Object read(Cursor cursor);

    @Override
    public final Object call() {
        final Cursor _cursor = DBUtil.query(database, statement, false);
        try {
            return read(_cursor);
        } finally {
            _cursor.close();
            if (oneShot) {
                statement.release();
            }
        }
    }

    @Override
    protected final void finalize() {
        if (!oneShot) {
            statement.release();
        }
    }

    /** COUNT(*) of the first row; an empty result gives 0. */
    static Integer count(Cursor cursor) {
        return cursor.moveToFirst() ? cursor.getInt(0) : 0;
    }

    /** EXISTS(...) of the first row; an empty result gives false. */
    static Boolean exists(Cursor cursor) {
        return cursor.moveToFirst() && cursor.getInt(0) != 0;
    }

    /** Column 0 of the first row; null when there is no row or the value is NULL. */
    static String firstString(Cursor cursor) {
        return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
    }

    /** Column 0 of every row. */
    static List<String> strings(Cursor cursor) {
        final List<String> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            _result.add(cursor.isNull(0) ? null : cursor.getString(0));
        }
        return _result;
    }

    /** Every row as a ReleaseEntity; the cursor must hold the columns of `release`. */
    static List<ReleaseEntity> releases(Cursor cursor) {
        final List<ReleaseEntity> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            _result.add(release(cursor));
        }
        return _result;
    }

    /** The release at the cursor's current row. The series is null when both its columns are NULL. */
    static ReleaseEntity release(Cursor cursor) {
        final int _id = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
        final int _title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int _type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _copyright = CursorUtil.getColumnIndexOrThrow(cursor, "copyright");
        final int _description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        final int _language = CursorUtil.getColumnIndexOrThrow(cursor, "language");
        final int _originalTitle = CursorUtil.getColumnIndexOrThrow(cursor, "original_title");
        final int _releaseDate = CursorUtil.getColumnIndexOrThrow(cursor, "release_date");
        final int _availableFrom = CursorUtil.getColumnIndexOrThrow(cursor, "media_available_from");
        final int _url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
        final int _seriesId = CursorUtil.getColumnIndexOrThrow(cursor, "series_id");
        final int _number = CursorUtil.getColumnIndexOrThrow(cursor, "release_number");
        final SeriesEntryEntity _series = cursor.isNull(_seriesId) && cursor.isNull(_number) ? null
                : new SeriesEntryEntity(cursor.getString(_seriesId), cursor.isNull(_number) ? null : cursor.getInt(_number));
        return new ReleaseEntity(cursor.getString(_id), cursor.getString(_title), cursor.getString(_type),
                text(cursor, _copyright), text(cursor, _description), text(cursor, _language),
                text(cursor, _originalTitle), Converters.toLocalDate(text(cursor, _releaseDate)),
                Converters.toOffsetDateTime(text(cursor, _availableFrom)), text(cursor, _url), _series);
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }
}
