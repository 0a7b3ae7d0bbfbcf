/*
 * Runs a bound Room query once and maps the first result row. Kind 0 builds a progress record for
 * a release from a MediaProgressDaoImpl, and any other kind reads one text value from a
 * ReleaseGroupDao_Impl. Both branches close the cursor and release the statement in finally, so
 * each task performs a single read and needs no finalize. The source must match kind, or the cast
 * in call throws ClassCastException.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.MediaProgressEntity;
import app.database.entity.ReleaseTrackProgressRecord;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

public final class ReleaseReadTask implements Callable {
    public final RoomSQLiteQuery statement;

    /**
     * Held as Object because the two kinds take different DAO classes.
     */
    public final Object source;
    public final int kind;

    public ReleaseReadTask(Object source, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.source = source;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                MediaProgressDaoImpl mediaProgressDaoImpl = (MediaProgressDaoImpl) this.source;
                RoomDatabase database = mediaProgressDaoImpl.database;
                Converters converters = mediaProgressDaoImpl.converter;
                RoomSQLiteQuery _statement = this.statement;
                ReleaseTrackProgressRecord releaseTrackProgressRecord = null;
                // The cursor and the statement are both let go in the finally below, whatever the
                // outcome.
                Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // Thirteen columns are required by name; a query missing one throws before any
                    // row is mapped.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    int columnIndexOrThrow_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
                    int columnIndexOrThrow_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
                    int columnIndexOrThrow_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "position_type");
                    int columnIndexOrThrow_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "local_position_changed_at");
                    int columnIndexOrThrow_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_position_changed_at");
                    int columnIndexOrThrow_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "local_position");
                    int columnIndexOrThrow_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_position");
                    int columnIndexOrThrow_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "local_position_selector");
                    int columnIndexOrThrow_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "local_position_ratio");
                    int columnIndexOrThrow_10 = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_position_selector");
                    int columnIndexOrThrow_11 = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_position_ratio");
                    int columnIndexOrThrow_12 = CursorUtil.getColumnIndexOrThrow(_cursor, "release_id");

                    // Only the first row is mapped; zero rows return null, and extra rows are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        String releaseId = _cursor.getString(columnIndexOrThrow_12);

                        String userId = _cursor.getString(columnIndexOrThrow);
                        String entityId = _cursor.getString(columnIndexOrThrow_1);
                        // user_id, entity_id and entity_type are read without a null check and are
                        // treated as required.
                        String entityType = _cursor.getString(columnIndexOrThrow_2);
                        String positionType = null;

                        // Optional columns are tested with isNull so SQL NULL stays Java null; for
                        // example, a NULL remote_position_ratio leaves remotePositionRatio null
                        // instead of a float.
                        if (!_cursor.isNull(columnIndexOrThrow_3)) {
                            positionType = _cursor.getString(columnIndexOrThrow_3);
                        }

                        String localPositionChangedAt = null;

                        if (!_cursor.isNull(columnIndexOrThrow_4)) {
                            localPositionChangedAt = _cursor.getString(columnIndexOrThrow_4);
                        }

                        // The changed-at text, or null, goes to the static converter unchanged;
                        // the local and remote times are converted separately.
                        OffsetDateTime offsetDateTimeLocal = Converters.toOffsetDateTime(localPositionChangedAt);

                        String remotePositionChangedAt = null;

                        if (!_cursor.isNull(columnIndexOrThrow_5)) {
                            remotePositionChangedAt = _cursor.getString(columnIndexOrThrow_5);
                        }

                        OffsetDateTime offsetDateTimeRemote = Converters.toOffsetDateTime(remotePositionChangedAt);

                        Integer localPosition = null;

                        if (!_cursor.isNull(columnIndexOrThrow_6)) {
                            localPosition = _cursor.getInt(columnIndexOrThrow_6);
                        }

                        Integer remotePosition = null;

                        if (!_cursor.isNull(columnIndexOrThrow_7)) {
                            remotePosition = _cursor.getInt(columnIndexOrThrow_7);
                        }

                        String localPositionSelector = null;

                        if (!_cursor.isNull(columnIndexOrThrow_8)) {
                            localPositionSelector = _cursor.getString(columnIndexOrThrow_8);
                        }

                        Float localPositionRatio = null;

                        if (!_cursor.isNull(columnIndexOrThrow_9)) {
                            localPositionRatio = _cursor.getFloat(columnIndexOrThrow_9);
                        }

                        String remotePositionSelector = null;

                        if (!_cursor.isNull(columnIndexOrThrow_10)) {
                            remotePositionSelector = _cursor.getString(columnIndexOrThrow_10);
                        }

                        Float remotePositionRatio = null;

                        if (!_cursor.isNull(columnIndexOrThrow_11)) {
                            remotePositionRatio = _cursor.getFloat(columnIndexOrThrow_11);
                        }

                        final MediaProgressEntity mediaProgressEntity = new MediaProgressEntity(userId, entityId, entityType, positionType, offsetDateTimeLocal, offsetDateTimeRemote, localPosition, remotePosition, localPositionSelector, localPositionRatio, remotePositionSelector, remotePositionRatio);

                        // The record pairs the release id with the progress entity built from the
                        // same row.
                        releaseTrackProgressRecord = new ReleaseTrackProgressRecord(releaseId, mediaProgressEntity);
                    }

                    return releaseTrackProgressRecord;
                } finally {
                    _cursor.close();
                    _statement.release();
                }

            default:
                RoomDatabase database_1 = ((ReleaseGroupDao_Impl) this.source).database;
                RoomSQLiteQuery _statement_1 = this.statement;
                Cursor _cursor_1 = DBUtil.query(database_1, _statement_1, false);
                try {
                    // Starts null, so both a missing row and a NULL value in that row return null,
                    // and the caller cannot tell those two cases apart.
                    String _result = null;

                    if (_cursor_1.moveToFirst()) {
                        // Column 0 is read by position, so the query must put the wanted value
                        // first in its select list.
                        if (!_cursor_1.isNull(0)) {
                            _result = _cursor_1.getString(0);
                        }
                    }

                    return _result;
                } finally {
                    _cursor_1.close();
                    // Releasing here means this task's statement serves one call only.
                    _statement_1.release();
                }
        }
    }
}
