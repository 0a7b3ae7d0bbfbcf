/*
 * Reads one progress row through a Room query and maps it to a ProgressEntity. call opens a cursor
 * on the dao's database, hands its first row to readProgress, and in its finally block closes the
 * cursor and releases the query. Because the query is released there, it should not be run again
 * after call returns. FindProgressCallable reuses this class for its own query.
 */
package app.progress3;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import data.ProgressEntity;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.concurrent.Callable;

/**
 * Runs findPendingByUser's query: the first row, or null when none matches. The query is released
 * once read.
 */
final public class FindPendingCallable implements Callable<ProgressEntity>
{
    public final ProgressDao dao;

    public final RoomSQLiteQuery query;

    public FindPendingCallable(ProgressDao dao, RoomSQLiteQuery query)
    {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final ProgressEntity call() throws Exception
    {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try
        {
            // Only the first row is mapped, and any further matches are ignored; an empty result
            // gives null rather than an error.
            return _cursor.moveToFirst() ? readProgress(_cursor) : null;
        }
        finally
        {
            // These steps run even when mapping throws, for example on a missing column, so
            // neither the cursor nor the query is left open.
            _cursor.close();
            query.release();
        }
    }

    /** The cursor's current row; date_changed is read back from epoch milliseconds, in UTC. */
    static ProgressEntity readProgress(Cursor _cursor)
    {
        // A column missing from the result makes getColumnIndexOrThrow throw before any value is
        // read.
        final int _date = CursorUtil.getColumnIndexOrThrow(_cursor, "date_changed");
        final int _stop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_position");
        final int _ratio = CursorUtil.getColumnIndexOrThrow(_cursor, "position_ratio");
        // A stored 1500 becomes the instant 1.5 s after the epoch, with offset Z.
        final OffsetDateTime _dateChanged = _cursor.isNull(_date) ? null
                : OffsetDateTime.ofInstant(Instant.ofEpochMilli(_cursor.getLong(_date)), ZoneOffset.UTC);
        // The arguments follow ProgressEntity's parameter order. Any nonzero pending_dispatch
        // reads as true. stop_position and position_ratio map SQL NULL to null, where getInt or
        // getFloat would give 0.
        return new ProgressEntity(
                text(_cursor, "progress_id"),
                _dateChanged,
                text(_cursor, "entity_type"),
                text(_cursor, "entity_identifier"),
                text(_cursor, "user_id"),
                _cursor.isNull(_stop) ? null : _cursor.getInt(_stop),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "pending_dispatch")) != 0,
                text(_cursor, "position_selector"),
                _cursor.isNull(_ratio) ? null : _cursor.getFloat(_ratio),
                text(_cursor, "position_type"));
    }

    /**
     * Looks the column up by name on each call and returns null for SQL NULL.
     */
    private static String text(Cursor _cursor, String column)
    {
        final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
        return _cursor.isNull(_index) ? null : _cursor.getString(_index);
    }
}
