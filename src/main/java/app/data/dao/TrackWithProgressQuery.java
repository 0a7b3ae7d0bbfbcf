/*
 * Maps the rows of a query on track left-joined with media_progress into TrackProgressRecord
 * objects. Each record holds a TrackEntity and the local and remote position, ratio and change
 * time. The progress columns are read with isNull checks, so a track without progress gets null
 * values, while the track columns are read directly. The cursor is closed after every run, so the
 * same object can serve each Flow emission.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.converter.Converters;
import app.database.entity.TrackEntity;
import app.database.entity.TrackProgressRecord;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TrackWithProgressQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final TrackDaoImpl dao;

    public TrackWithProgressQuery(TrackDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        // The statement's release() runs only here. call() closes the cursor but leaves the statement.
        this.statement.release();
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false);
        ArrayList<TrackProgressRecord> arrayList;
        try {
            // Every column is looked up by name, so the query must select all eleven. A missing
            // one throws IllegalArgumentException before any row is read.
            int referenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
            int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
            int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int localPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_position");
            int localRatioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_position_ratio");
            int localChangedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_position_changed_at");
            int remotePositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position");
            int remoteRatioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position_ratio");
            int remoteChangedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position_changed_at");
            // Sized from getCount, so an empty result gives an empty list.
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Null for each row unless remote_position_changed_at is non-null.
                String remoteChangedAt = null;
                Integer localPosition = cursor.isNull(localPositionIndex) ? null : Integer.valueOf(cursor.getInt(localPositionIndex));
                Float localRatio = cursor.isNull(localRatioIndex) ? null : Float.valueOf(cursor.getFloat(localRatioIndex));
                String localChangedAt = cursor.isNull(localChangedAtIndex) ? null : cursor.getString(localChangedAtIndex);
                // A NULL changed-at string reaches Converters as null.
                OffsetDateTime localChangedTime = Converters.toOffsetDateTime(localChangedAt);
                Integer remotePosition = cursor.isNull(remotePositionIndex) ? null : Integer.valueOf(cursor.getInt(remotePositionIndex));
                Float remoteRatio = cursor.isNull(remoteRatioIndex) ? null : Float.valueOf(cursor.getFloat(remoteRatioIndex));
                if (!cursor.isNull(remoteChangedAtIndex)) {
                    remoteChangedAt = cursor.getString(remoteChangedAtIndex);
                }
                OffsetDateTime remoteChangedTime = Converters.toOffsetDateTime(remoteChangedAt);
                // The track columns are read without isNull checks, unlike the six progress
                // columns above.
                long referenceId = cursor.getLong(referenceIdIndex);
                String releaseId = cursor.getString(releaseIdIndex);
                String trackId = cursor.getString(trackIdIndex);
                int duration = cursor.getInt(durationIndex);
                String title = cursor.getString(titleIndex);
                // TrackEntity takes duration first, then reference id, release id, track id and
                // title.
                TrackEntity trackEntity = new TrackEntity(duration, referenceId, releaseId, trackId, title);
                // A track with no matching media_progress row gives a record whose six progress
                // values are all null.
                arrayList.add(new TrackProgressRecord(trackEntity, localPosition, localRatio, localChangedTime, remotePosition, remoteRatio, remoteChangedTime));
            }
        } finally {
            cursor.close();
        }
        return arrayList;
    }
}
