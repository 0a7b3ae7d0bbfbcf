/*
 * Gives Room access to the track table, in places joined with media_progress for one user's
 * playback position. One-shot reads and writes go through CoroutinesRoom.execute with a Callable,
 * and writes pass true so they run in a transaction. The observe and load methods return Flows
 * from CoroutinesRoom.createFlow, which run their query again whenever a listed table changes.
 * Queries over a list of ids build their IN placeholders with StringUtil.appendPlaceholders, bind
 * the user or release id at position 1, and bind the list from position 2.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.screens.StatementBinder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import android.os.CancellationSignal;

import app.database.converter.Converters;
import app.database.entity.TrackEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class TrackDaoImpl implements TrackDao {
    public final TrackDeleteQuery __deleteAdapterOfTrackEntity;
    public final TrackInsertAdapter __insertAdapterOfTrackEntity;
    /**
     * Shared with the helper Callables, which reach the database through this field.
     */
    public final RoomDatabase __db;
    public final Converters __converters = new Converters();

    public TrackDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfTrackEntity = new TrackInsertAdapter(__db);
        this.__deleteAdapterOfTrackEntity = new TrackDeleteQuery(__db);
    }

    @Override
    public final Object countTracks(final String releaseId, final Continuation continuation) {
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT COUNT(track_id) FROM track WHERE release_id = ?", 1);
        // The CancellationSignal from StatementBinder.bind is passed to execute, which cancels it
        // if the calling coroutine is cancelled.
        CancellationSignal signal = StatementBinder.bind(sql, 1, releaseId);
        // false runs the count outside a transaction, because it only reads.
        return CoroutinesRoom.execute(this.__db, false, signal, new CallableImpl(1, this, sql), continuation);
    }

    @Override
    public final Object deleteTrackById(final String trackId, final Continuation continuation) {
        // Removes the track whose track_id matches the given id.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is compiled and bound on every call, before the transaction
                // begins.
                final SupportSQLiteStatement statement = __db.compileStatement("DELETE FROM track WHERE track_id = ?");
                statement.bindString(1, trackId);
                // endTransaction in finally always closes the transaction.
                // setTransactionSuccessful is reached only when the delete does not throw, so a
                // failure rolls back.
                __db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteReleaseTracks(final String releaseId, final Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new SimpleCallableAdapter(1, this, releaseId), continuation);
    }

    @Override
    public final Object deleteTracks(final String releaseId, final List<String> trackIds, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // release_id binds at 1 and the track ids from 2, so two ids give three arguments.
                final StringBuilder sql = new StringBuilder("DELETE FROM track WHERE release_id = ? AND track_id IN (");
                // One ? is written per id, separated by commas. For example, three ids give ?,?,?
                // and need four bound arguments in total.
                StringUtil.appendPlaceholders(sql, trackIds.size());
                sql.append(")");
                final SupportSQLiteStatement statement = __db.compileStatement(sql.toString());
                statement.bindString(1, releaseId);
                int i = 2;
                for (final String trackId : trackIds) {
                    statement.bindString(i, trackId);
                    ++i;
                }
                // The delete runs in the same begin, succeed and end order as deleteTrackById.
                __db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Flow observeTracks(final String userId, final List list) {
        // This query joins the same way as loadTrackProgresses, but its rows are read by
        // PostponedActionAndTrackQueryCallable variant 1.
        StringBuilder sql = new StringBuilder("\n        SELECT \n            track.*, \n            media_progress.local_position, \n            media_progress.local_position_ratio,\n            media_progress.local_position_changed_at, \n            media_progress.remote_position,\n            media_progress.remote_position_ratio,\n            media_progress.remote_position_changed_at\n        FROM track\n        LEFT JOIN media_progress \n            ON track.track_id = media_progress.entity_id \n            AND media_progress.user_id = ? \n            AND media_progress.entity_type = 'track'\n        WHERE track.release_id IN (");
        final int size = list.size();
        StringUtil.appendPlaceholders(sql, size);
        sql.append(")");
        sql.append("\n");
        sql.append("        ORDER BY track.reference_id");
        // The argument count is size + 1 because userId takes position 1. Two release ids give 3.
        final RoomSQLiteQuery sql2 = RoomSQLiteQuery.acquire(sql.append("\n").append("        ").toString(), size + 1);
        int i = 2;
        // userId is bound with bindString and has no null check, unlike in
        // loadTracksWithPlaybackProgress.
        sql2.bindString(1, userId);
        for (final String releaseId : (List<String>) list) {
            sql2.bindString(i, releaseId);
            ++i;
        }
        // Listing both track and media_progress makes the Flow run the query again when either
        // table changes.
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "track", "media_progress" }, new PostponedActionAndTrackQueryCallable(this, sql2, 1));
    }

    @Override
    public final Object replaceTracksForRelease(final String releaseId, final List list, final Continuation continuation) {
        // Every write that the default replaceTracksForRelease makes commits or rolls back as one
        // transaction.
        return RoomDatabaseKt.withTransaction(this.__db, (Continuation<? super Unit> inner) ->
                TrackDao.DefaultImpls.replaceTracksForRelease(this, releaseId, list, inner), continuation);
    }

    @Override
    public final Object getTrackIds(final String releaseId, final Continuation continuation) {
        // Selects every track column for the release in reference_id order, and TrackEntitiesCall
        // variant 1 reads the cursor.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM track WHERE release_id = ? ORDER BY reference_id", 1);
        CancellationSignal signal = StatementBinder.bind(sql, 1, releaseId);
        return CoroutinesRoom.execute(this.__db, false, signal, new TrackEntitiesCall(this, sql, 1), continuation);
    }

    @Override
    public final Object insertTracks(final List list, final Continuation continuation) {
        // The list is passed to InsertListCall variant 1 and run as a write in a transaction.
        return CoroutinesRoom.execute(this.__db, true, new InsertListCall(1, this, list), continuation);
    }

    /** The release's tracks with the user's playback progress. */
    @Override
    public final Flow loadTracksWithPlaybackProgress(final String userId, final String releaseId) {
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("\n        SELECT \n            track.*,\n            media_progress.local_position, \n            media_progress.local_position_ratio,\n            media_progress.local_position_changed_at, \n            media_progress.remote_position,\n            media_progress.remote_position_ratio,\n            media_progress.remote_position_changed_at\n        FROM track\n        LEFT JOIN media_progress \n            ON track.track_id = media_progress.entity_id \n            AND media_progress.user_id = ? \n            AND media_progress.entity_type = 'track'\n        WHERE release_id = ?\n        ORDER BY track.reference_id\n        ", 2);
        // A null userId binds NULL, and media_progress.user_id = NULL is never true. Every track
        // is still returned, but all of its progress columns are NULL.
        if (userId == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, userId);
        }
        // releaseId is bound without a null check.
        sql.bindString(2, releaseId);
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "track", "media_progress" }, new TrackWithProgressQuery(this, sql));
    }

    /** The track of the release; emits null while no row matches. */
    @Override
    public final Flow observeTrack(final String releaseId, final String trackId) {
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM track WHERE release_id = ? AND track_id = ?", 2);
        sql.bindString(1, releaseId);
        sql.bindString(2, trackId);
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "track" }, new CursorReadCallable(this.__db, sql, false) {
            @Override
            Object read(android.database.Cursor cursor) {
                // Only the first matching row is read. The constructor takes duration, reference
                // id, release id, track id and title, in that order.
                return cursor.moveToFirst() ? new TrackEntity(cursor.getInt(cursor.getColumnIndexOrThrow("duration")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("reference_id")), cursor.getString(cursor.getColumnIndexOrThrow("release_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("track_id")), cursor.getString(cursor.getColumnIndexOrThrow("title"))) : null;
            }
        });
    }

    @Override
    public final Flow loadTrackProgresses(final String userId, final List releaseIds) {
        final StringBuilder _stringBuilder = new StringBuilder("SELECT track.*, media_progress.local_position,"
                + " media_progress.local_position_ratio, media_progress.local_position_changed_at,"
                + " media_progress.remote_position, media_progress.remote_position_ratio,"
                + " media_progress.remote_position_changed_at FROM track LEFT JOIN media_progress"
                + " ON track.track_id = media_progress.entity_id AND media_progress.user_id = ?"
                + " AND media_progress.entity_type = 'track' WHERE release_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, releaseIds.size());
        _stringBuilder.append(") ORDER BY track.reference_id");
        // The argument count is one more than the number of release ids. For example, 3 ids need 4
        // arguments.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + releaseIds.size());
        // Here userId is bound without a null check.
        sql.bindString(1, userId);
        int _argIndex = 2;
        for (String _item : (List<String>) releaseIds) {
            sql.bindString(_argIndex, _item);
            _argIndex++;
        }
        // Uses the same mapper as loadTracksWithPlaybackProgress, so both Flows emit lists of
        // TrackProgressRecord.
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "track", "media_progress" }, new TrackWithProgressQuery(this, sql));
    }

    @Override
    public final Flow observeTrackCountForRelease(final String releaseId) {
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT COUNT(track_id) FROM track WHERE release_id = ?", 1);
        sql.bindString(1, releaseId);
        // Only the track table is watched, so the count is emitted again whenever a track row
        // changes.
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "track" }, new CursorReadCallable(this.__db, sql, false) {
            @Override
            Object read(android.database.Cursor cursor) {
                return count(cursor);
            }
        });
    }
}
