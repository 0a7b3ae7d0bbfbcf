package app.data.dao;

import android.database.Cursor;

import app.database.Converters;
import app.database.entity.MediaProgressEntity;
import app.database.entity.PendingRemovalUserGroupReleaseEntity;
import app.database.entity.ReleaseTrackProgressRecord;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one of two reads picked by kind. Kind 0 reads one progress row with its release id from a
 * MediaProgressDaoImpl. Every other kind reads a list of pending removals from a DatabaseHolder2.
 * If source does not match kind, the cast throws ClassCastException.
 */
public final class PositionReadTask implements Callable {
    public final y0.s_2 statement;

    public final Object source;
    public final int kind;

    public PositionReadTask(Object source, y0.s_2 statement, int kind) {
        this.kind = kind;
        this.source = source;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                MediaProgressDaoImpl dao = (MediaProgressDaoImpl) this.source;
                y0.o_2 database = dao.database;
                Converters converters = dao.converter;
                y0.s_2 _statement = this.statement;
                ReleaseTrackProgressRecord releaseTrackProgressRecord = null;
                Cursor _cursor = A0.b_2.b(database, _statement, false);
                try {
                    int columnIndexOrThrow = A0.a_2.b(_cursor, "user_id");
                    int columnIndexOrThrow_1 = A0.a_2.b(_cursor, "entity_id");
                    int columnIndexOrThrow_2 = A0.a_2.b(_cursor, "entity_type");
                    int columnIndexOrThrow_3 = A0.a_2.b(_cursor, "position_type");
                    int columnIndexOrThrow_4 = A0.a_2.b(_cursor, "local_position_changed_at");
                    int columnIndexOrThrow_5 = A0.a_2.b(_cursor, "remote_position_changed_at");
                    int columnIndexOrThrow_6 = A0.a_2.b(_cursor, "local_position");
                    int columnIndexOrThrow_7 = A0.a_2.b(_cursor, "remote_position");
                    int columnIndexOrThrow_8 = A0.a_2.b(_cursor, "local_position_selector");
                    int columnIndexOrThrow_9 = A0.a_2.b(_cursor, "local_position_ratio");
                    int columnIndexOrThrow_10 = A0.a_2.b(_cursor, "remote_position_selector");
                    int columnIndexOrThrow_11 = A0.a_2.b(_cursor, "remote_position_ratio");
                    int columnIndexOrThrow_12 = A0.a_2.b(_cursor, "release_id");

                    // Only the first row is read. With no rows the result stays null, and any
                    // later rows are ignored.
                    if (_cursor.moveToFirst()) {
                        // release_id, user_id, entity_id and entity_type have no null check, so a
                        // NULL in those columns reaches the constructors as null.
                        String releaseId = _cursor.getString(columnIndexOrThrow_12);

                        String userId = _cursor.getString(columnIndexOrThrow);
                        String entityId = _cursor.getString(columnIndexOrThrow_1);
                        String entityType = _cursor.getString(columnIndexOrThrow_2);
                        String positionType = null;

                        if (!_cursor.isNull(columnIndexOrThrow_3)) {
                            positionType = _cursor.getString(columnIndexOrThrow_3);
                        }

                        String localPositionChangedAt = null;

                        if (!_cursor.isNull(columnIndexOrThrow_4)) {
                            localPositionChangedAt = _cursor.getString(columnIndexOrThrow_4);
                        }

                        // The converter receives null whenever the column is NULL.
                        OffsetDateTime offsetDateTime = Converters.toOffsetDateTime(localPositionChangedAt);

                        String remotePositionChangedAt = null;

                        if (!_cursor.isNull(columnIndexOrThrow_5)) {
                            remotePositionChangedAt = _cursor.getString(columnIndexOrThrow_5);
                        }

                        OffsetDateTime offsetDateTime2 = Converters.toOffsetDateTime(remotePositionChangedAt);

                        // Boxed Integer and Float keep SQL NULL distinct from 0. A bare getInt on
                        // a NULL column would give 0.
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

                        MediaProgressEntity mediaProgressEntity = new MediaProgressEntity(userId, entityId, entityType, positionType, offsetDateTime, offsetDateTime2, localPosition, remotePosition, localPositionSelector, localPositionRatio, remotePositionSelector, remotePositionRatio);

                        releaseTrackProgressRecord = new ReleaseTrackProgressRecord(releaseId, mediaProgressEntity);
                    }

                    // A null return means no row matched.
                    return releaseTrackProgressRecord;
                } finally {
                    // Both calls sit in finally, so they run even when reading a column throws.
                    // The cursor is closed before the statement call.
                    _cursor.close();
                    _statement.m();
                }

            default:
                // This is the list read for every kind other than 0.
                y0.o_2 database_1 = ((DatabaseHolder2) this.source).database;
                y0.s_2 _statement_1 = this.statement;
                Cursor _cursor_1 = A0.b_2.b(database_1, _statement_1, false);
                try {
                    // The list is sized to the row count. No rows gives an empty list, never null.
                    List<PendingRemovalUserGroupReleaseEntity> _result = new ArrayList(_cursor_1.getCount());

                    int userIdIdx = A0.a_2.b(_cursor_1, "user_id");
                    int userReleaseGroupIdIdx = A0.a_2.b(_cursor_1, "user_release_group_id");

                    int releaseIdIdx = A0.a_2.b(_cursor_1, "release_id");

                    while (_cursor_1.moveToNext()) {
                        String userId = _cursor_1.getString(userIdIdx);

                        String userReleaseGroupId = _cursor_1.getString(userReleaseGroupIdIdx);

                        String releaseId = _cursor_1.getString(releaseIdIdx);

                        _result.add(new PendingRemovalUserGroupReleaseEntity(userId, userReleaseGroupId, releaseId));
                    }

                    return _result;
                } finally {
                    // Only the cursor is closed here. Unlike kind 0, the statement call for this
                    // read happens in finalize.
                    _cursor_1.close();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kind 0 already made its statement call in call(), so it only falls through to the
        // default finalize.
        switch (this.kind) {
            case 1:
                // the list query keeps its statement between calls, so it is released here
                this.statement.m();
                break;

            default:
                super.finalize();
        }
    }
}
