/*
 * Carries a bound Room query together with the DAO it came from; when Room invokes call, it runs
 * that query on the DAO's database and maps the cursor to entities. The kind field picks both the
 * mapping and who frees the statement. Kind 0 releases the statement in call's finally, so that
 * task does a single read. Kind 1 leaves it bound across calls and frees it in finalize. Column
 * positions are looked up by name on each call, so a renamed column fails at read time rather than
 * shifting values.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.MediaProgressEntity;
import app.database.entity.PendingRemovalUserGroupReleaseEntity;
import app.database.entity.ReleaseTrackProgressRecord;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one of two reads picked by kind. Kind 0 reads one progress row with its release id from a
 * MediaProgressDaoImpl. Every other kind reads a list of pending removals from a ReleaseGroupDao_Impl.
 * If source does not match kind, the cast throws ClassCastException.
 */
public final class PositionReadTask implements Callable {
    /**
     * The query to run; kind 0 gives it up at the end of call, while the list branch keeps using
     * it.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Typed Object because the two kinds take different DAO classes; call casts it to the one its
     * kind expects.
     */
    public final Object source;
    public final int kind;

    public PositionReadTask(Object source, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.source = source;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                MediaProgressDaoImpl dao = (MediaProgressDaoImpl) this.source;
                RoomDatabase database = dao.database;
                Converters converters = dao.converter;
                RoomSQLiteQuery _statement = this.statement;
                ReleaseTrackProgressRecord releaseTrackProgressRecord = null;
                Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // getColumnIndexOrThrow throws if the result lacks a named column, so the
                    // query must select all thirteen columns read below.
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

                    // Only the first row is mapped: with no rows the record stays null and null is
                    // returned, and any rows after the first are ignored.
                    if (_cursor.moveToFirst()) {
                        String releaseId = _cursor.getString(columnIndexOrThrow_12);

                        // These three columns are read without a null check, so the mapping treats
                        // them as required.
                        String userId = _cursor.getString(columnIndexOrThrow);
                        String entityId = _cursor.getString(columnIndexOrThrow_1);
                        String entityType = _cursor.getString(columnIndexOrThrow_2);
                        String positionType = null;

                        // Each nullable column is tested with isNull first, so SQL NULL stays Java
                        // null instead of becoming whatever getString, getInt or getFloat return
                        // for NULL. For example, a row with no local_position gives a null
                        // localPosition rather than a number.
                        if (!_cursor.isNull(columnIndexOrThrow_3)) {
                            positionType = _cursor.getString(columnIndexOrThrow_3);
                        }

                        String localPositionChangedAt = null;

                        if (!_cursor.isNull(columnIndexOrThrow_4)) {
                            localPositionChangedAt = _cursor.getString(columnIndexOrThrow_4);
                        }

                        OffsetDateTime offsetDateTime = Converters.toOffsetDateTime(localPositionChangedAt);

                        String remotePositionChangedAt = null;

                        if (!_cursor.isNull(columnIndexOrThrow_5)) {
                            remotePositionChangedAt = _cursor.getString(columnIndexOrThrow_5);
                        }

                        OffsetDateTime offsetDateTime2 = Converters.toOffsetDateTime(remotePositionChangedAt);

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

                        // The progress entity is wrapped with the release id from the same row, so
                        // the caller gets both in one record.
                        MediaProgressEntity mediaProgressEntity = new MediaProgressEntity(userId, entityId, entityType, positionType, offsetDateTime, offsetDateTime2, localPosition, remotePosition, localPositionSelector, localPositionRatio, remotePositionSelector, remotePositionRatio);

                        releaseTrackProgressRecord = new ReleaseTrackProgressRecord(releaseId, mediaProgressEntity);
                    }

                    return releaseTrackProgressRecord;
                } finally {
                    // The cursor is closed and the statement released even when mapping throws,
                    // which makes this kind single-use.
                    _cursor.close();
                    _statement.release();
                }

            default:
                RoomDatabase database_1 = ((ReleaseGroupDao_Impl) this.source).database;
                RoomSQLiteQuery _statement_1 = this.statement;
                Cursor _cursor_1 = DBUtil.query(database_1, _statement_1, false);
                try {
                    // The list is presized to the row count; an empty result returns an empty
                    // list, not null.
                    List<PendingRemovalUserGroupReleaseEntity> _result = new ArrayList(_cursor_1.getCount());

                    int userIdIdx = CursorUtil.getColumnIndexOrThrow(_cursor_1, "user_id");
                    int userReleaseGroupIdIdx = CursorUtil.getColumnIndexOrThrow(_cursor_1, "user_release_group_id");

                    int releaseIdIdx = CursorUtil.getColumnIndexOrThrow(_cursor_1, "release_id");

                    // moveToNext starts before the first row, so the loop visits each row once.
                    while (_cursor_1.moveToNext()) {
                        String userId = _cursor_1.getString(userIdIdx);

                        String userReleaseGroupId = _cursor_1.getString(userReleaseGroupIdIdx);

                        String releaseId = _cursor_1.getString(releaseIdIdx);

                        _result.add(new PendingRemovalUserGroupReleaseEntity(userId, userReleaseGroupId, releaseId));
                    }

                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement stays bound for the next call.
                    _cursor_1.close();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 1:
                // the list query keeps its statement between calls, so it is released here
                this.statement.release();
                break;

            // For kind 0 the statement was already released in call, so this branch only runs the
            // superclass finalize.
            default:
                super.finalize();
        }
    }
}
