/*
 * Runs a bound query once on a MediaProgressDaoImpl's database and maps at most the first row into
 * a release id paired with a media progress entity. It matches the kind 0 branch of the other read
 * tasks, but takes its DAO typed, so no cast is needed. The cursor is closed and the statement
 * released in finally on every path.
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

public final class ReleaseRowReadTask implements Callable {
    /**
     * Supplies the database the query runs on.
     */
    public final MediaProgressDaoImpl owner;
    /**
     * Released at the end of call, so each new task needs a freshly acquired statement.
     */
    public final RoomSQLiteQuery statement;

    public ReleaseRowReadTask(MediaProgressDaoImpl mediaProgressDaoImpl, RoomSQLiteQuery supportQuery) {
        this.owner = mediaProgressDaoImpl;
        this.statement = supportQuery;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = this.owner.database;
        Converters converters = this.owner.converter;
        RoomSQLiteQuery _statement = this.statement;
        ReleaseTrackProgressRecord releaseTrackProgressRecord = null;
        Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            // All thirteen columns, release_id included, are looked up by name and throw if
            // absent, so the query must select every one of them.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(_cursor, "position_type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(_cursor, "local_position_changed_at");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_position_changed_at");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(_cursor, "local_position");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_position");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(_cursor, "local_position_selector");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(_cursor, "local_position_ratio");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_position_selector");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_position_ratio");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(_cursor, "release_id");

            // With no rows the method returns null; with several rows, only the first is used.
            if (_cursor.moveToFirst()) {
                String releaseId = _cursor.getString(columnIndexOrThrow13);

                // These three columns have no null check and are treated as required.
                String userId = _cursor.getString(columnIndexOrThrow);
                String entityId = _cursor.getString(columnIndexOrThrow2);
                String entityType = _cursor.getString(columnIndexOrThrow3);
                String positionType = null;

                // Each optional column is checked with isNull first, so SQL NULL stays null rather
                // than becoming a default from getString, getInt or getFloat.
                if (!_cursor.isNull(columnIndexOrThrow4)) {
                    positionType = _cursor.getString(columnIndexOrThrow4);
                }

                String localPositionChangedAt = null;

                if (!_cursor.isNull(columnIndexOrThrow5)) {
                    localPositionChangedAt = _cursor.getString(columnIndexOrThrow5);
                }

                // The local and remote change times are converted independently, and either may be
                // null when it reaches the converter.
                OffsetDateTime offsetDateTime = Converters.toOffsetDateTime(localPositionChangedAt);

                String remotePositionChangedAt = null;

                if (!_cursor.isNull(columnIndexOrThrow6)) {
                    remotePositionChangedAt = _cursor.getString(columnIndexOrThrow6);
                }

                OffsetDateTime offsetDateTime2 = Converters.toOffsetDateTime(remotePositionChangedAt);

                Integer localPosition = null;

                // Example: a local_position of 120 with a NULL remote_position gives localPosition
                // 120 and a null remotePosition.
                if (!_cursor.isNull(columnIndexOrThrow7)) {
                    localPosition = _cursor.getInt(columnIndexOrThrow7);
                }

                Integer remotePosition = null;

                if (!_cursor.isNull(columnIndexOrThrow8)) {
                    remotePosition = _cursor.getInt(columnIndexOrThrow8);
                }

                String localPositionSelector = null;

                if (!_cursor.isNull(columnIndexOrThrow9)) {
                    localPositionSelector = _cursor.getString(columnIndexOrThrow9);
                }

                Float localPositionRatio = null;

                if (!_cursor.isNull(columnIndexOrThrow10)) {
                    localPositionRatio = _cursor.getFloat(columnIndexOrThrow10);
                }

                String remotePositionSelector = null;

                if (!_cursor.isNull(columnIndexOrThrow11)) {
                    remotePositionSelector = _cursor.getString(columnIndexOrThrow11);
                }

                Float remotePositionRatio = null;

                if (!_cursor.isNull(columnIndexOrThrow12)) {
                    remotePositionRatio = _cursor.getFloat(columnIndexOrThrow12);
                }

                // Arguments follow the constructor's order: the two times and the two positions,
                // each as local then remote, then the local selector and ratio, then the remote
                // pair.
                MediaProgressEntity mediaProgressEntity = new MediaProgressEntity(userId, entityId, entityType, positionType, offsetDateTime, offsetDateTime2, localPosition, remotePosition, localPositionSelector, localPositionRatio, remotePositionSelector, remotePositionRatio);

                releaseTrackProgressRecord = new ReleaseTrackProgressRecord(releaseId, mediaProgressEntity);
            }

            return releaseTrackProgressRecord;
        } finally {
            _cursor.close();
            // Release returns the statement to Room's shared pool even when mapping throws.
            _statement.release();
        }
    }
}
