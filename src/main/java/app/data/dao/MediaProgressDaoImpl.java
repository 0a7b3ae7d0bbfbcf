/*
 * Reads and writes media_progress rows, which are keyed by user_id, entity_id and entity_type,
 * through Room. The constructor builds one statement adapter per write, and those adapters are
 * reused on every call. Suspending reads acquire a RoomSQLiteQuery, bind it and pass it with a
 * callable to CoroutinesRoom.execute. Flow reads go through createFlow instead, which runs the
 * query again whenever a listed table changes. Writes run through the same executor with
 * inTransaction set to true, and the three save methods wrap the interface's default logic in
 * withTransaction so that its several steps commit together. findProgressByMedia is the only
 * blocking read, and it decodes its cursor by hand.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import android.database.Cursor;
import android.os.CancellationSignal;
import app.database.converter.Converters;
import app.database.entity.MediaProgressEntity;
import java.time.OffsetDateTime;

public final class MediaProgressDaoImpl implements MediaProgressDao {
    public final Converters converter;
    /**
     * This is the single database that every adapter and query in the class is bound to.
     */
    public final RoomDatabase database;
    /**
     * Update.bind reuses this adapter to fill placeholders 1 to 12, so the column order in Insert
     * and Update must stay the same.
     */
    public final Insert insertAdapter;
    public final Update updateAdapter;
    public final DeleteByUser deleteByUserStatement;
    public final DeleteByEntity deleteByEntityStatement;
    public final CopyLocalToRemote copyLocalToRemoteStatement;
    public final UpdateLocalPosition updateLocalPositionAdapter;
    public final UpdateLocalSelector updateLocalSelectorAdapter;
    public final UpdateRemotePosition updateRemotePositionAdapter;

    /**
     * Each adapter only stores the database. Its SQL comes from its own createQuery.
     */
    public MediaProgressDaoImpl(RoomDatabase database) {
        this.converter = new Converters();
        this.database = database;
        this.insertAdapter = new Insert(database);
        this.updateAdapter = new Update(database);
        this.deleteByUserStatement = new DeleteByUser(database);
        this.deleteByEntityStatement = new DeleteByEntity(database);
        this.copyLocalToRemoteStatement = new CopyLocalToRemote(database);
        this.updateLocalPositionAdapter = new UpdateLocalPosition(database);
        this.updateLocalSelectorAdapter = new UpdateLocalSelector(database);
        this.updateRemotePositionAdapter = new UpdateRemotePosition(database);
    }

    // --- DefaultImpls wrappers ---

    @Override
    public final Object saveLocalPlaybackProgress(MediaProgressEntity progress, Continuation<? super Unit> continuation) {
        // withTransaction runs the default implementation inside one transaction with its own
        // continuation, so all the reads and writes it makes either commit together or roll back
        // together.
        return RoomDatabaseKt.withTransaction(this.database, (Continuation<? super Unit> inner) ->
                MediaProgressDao.DefaultImpls.saveLocalPlaybackProgress(this, progress, inner), continuation);
    }

    @Override
    public final Object saveLocalReaderProgress(MediaProgressEntity progress, Continuation continuation) {
        // Same transactional wrapping as the playback variant, applied to the reader default
        // implementation.
        return RoomDatabaseKt.withTransaction(this.database, (Continuation<? super Unit> inner) ->
                MediaProgressDao.DefaultImpls.saveLocalReaderProgress(this, progress, inner), continuation);
    }

    @Override
    public final Object saveRemoteMediaProgress(MediaProgressEntity progress, Continuation<? super Unit> continuation) {
        // Same transactional wrapping, applied to the remote default implementation.
        return RoomDatabaseKt.withTransaction(this.database, (Continuation<? super Unit> inner) ->
                MediaProgressDao.DefaultImpls.saveRemoteMediaProgress(this, progress, inner), continuation);
    }

    // --- Direct implementations ---

    public final Object getLatestProgress(String userId, String releaseId, Continuation continuation) {
        // Returns the single track row of the release that has the newest local change time.
        // datetime() parses the stored text for comparison, and rows with a NULL time sort last
        // under DESC. The release id is placeholder 1 and the user id is placeholder 2.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT media_progress.*, track.release_id \n        FROM media_progress\n        INNER JOIN track ON media_progress.entity_id = track.track_id\n        WHERE track.release_id = ? \n            AND media_progress.entity_type = 'track'\n            AND media_progress.user_id = ?\n        ORDER BY datetime(media_progress.local_position_changed_at) DESC\n        LIMIT 1\n        ", 2);
        acquire.bindString(1, releaseId);
        acquire.bindString(2, userId);
        // The signal lets cancelling the coroutine abort the running query.
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new ReleaseReadTask(this, acquire, 0), continuation);
    }

    /**
     * Emits the track progress rows whose release appears in recent_release. The inner joins drop
     * any progress row whose track or release row is missing.
     */
    public final Flow observeRecentProgressFlow(String userId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT media_progress.*, recent_release.release_id \n        FROM media_progress\n        INNER JOIN track ON media_progress.entity_id = track.track_id\n        INNER JOIN recent_release ON recent_release.release_id = track.release_id\n        WHERE media_progress.entity_type = 'track' \n            AND media_progress.user_id = ?\n        ", 1);
        acquire.bindString(1, userId);
        // All three joined tables are listed, so a change to any of them makes the flow run the
        // query again. A table missing from this list would leave the flow stale.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"media_progress", "track", "recent_release"}, new ListQueryCallable(this, acquire, 0));
    }

    /**
     * Reads the user's track row with the newest change, whether local or remote. Each UNION
     * branch uses SQLite's bare-column rule: next to max(), the row's other columns come from the
     * row holding the maximum, and its time is tagged as changed_at. The outer max then keeps the
     * newer of the two. If the user has no rows, the aggregate still yields one row of NULLs, and
     * the IS NOT NULL filter drops it, so the method returns null.
     */
    @Override
    public final MediaProgressEntity findProgressByMedia(String userId) {
        RoomSQLiteQuery raw = RoomSQLiteQuery.acquire("\n            SELECT \n                user_id,\n                entity_id,\n                entity_type,\n                position_type,\n                local_position_changed_at,\n                remote_position_changed_at,\n                local_position,\n                remote_position,\n                local_position_selector,\n                local_position_ratio,\n                remote_position_selector,\n                remote_position_ratio\n            FROM (\n                SELECT *, max(datetime(changed_at))\n                FROM (\n                    SELECT\n                        *,\n                        max(datetime(local_position_changed_at)),\n                        local_position_changed_at AS changed_at\n                    FROM media_progress\n                    WHERE user_id = ?\n                        AND media_progress.entity_type = 'track'\n                    \n                    UNION\n                    \n                    SELECT\n                        *,\n                        max(datetime(remote_position_changed_at)),\n                        remote_position_changed_at AS changed_at\n                    FROM media_progress\n                    WHERE user_id = ?\n                        AND media_progress.entity_type = 'track'\n                )\n            )\n            WHERE changed_at IS NOT NULL\n        ", 2);
        raw.bindString(1, userId);
        // The same user id fills the placeholder in each UNION branch.
        raw.bindString(2, userId);
        // This is a blocking read, so it must not run on a thread that is inside a suspending
        // withTransaction. Room throws here if it is.
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, raw, false);
        try {
            MediaProgressEntity mediaProgressEntity = null;
            // Only the first row is decoded. An empty cursor leaves the result null.
            if (query.moveToFirst()) {
                // Columns are read by position in the order of the SELECT list
                String rowUserId = query.getString(0);
                String entityId = query.getString(1);
                String entityType = query.getString(2);
                // Each nullable column is checked with isNull before it is read, so a NULL comes
                // back as null rather than as 0 or an empty value.
                String positionType = query.isNull(3) ? null : query.getString(3);
                String localChangedAtText = query.isNull(4) ? null : query.getString(4);
                // Timestamps are stored as text and turned back into OffsetDateTime by the same
                // converter that Insert uses to write them.
                OffsetDateTime localChangedAt = Converters.toOffsetDateTime(localChangedAtText);
                OffsetDateTime remoteChangedAt = Converters.toOffsetDateTime(query.isNull(5) ? null : query.getString(5));
                Integer localPosition = query.isNull(6) ? null : Integer.valueOf(query.getInt(6));
                Integer remotePosition = query.isNull(7) ? null : Integer.valueOf(query.getInt(7));
                String localSelector = query.isNull(8) ? null : query.getString(8);
                Float localRatio = query.isNull(9) ? null : Float.valueOf(query.getFloat(9));
                String remoteSelector = query.isNull(10) ? null : query.getString(10);
                Float remoteRatio = query.isNull(11) ? null : Float.valueOf(query.getFloat(11));
                mediaProgressEntity = new MediaProgressEntity(rowUserId, entityId, entityType, positionType, localChangedAt, remoteChangedAt, localPosition, remotePosition, localSelector, localRatio, remoteSelector, remoteRatio);
            }
            return mediaProgressEntity;
        } finally {
            query.close();
            raw.release();
        }
    }

    /**
     * Same as getLatestProgress, except that the row is chosen by the newest remote change time.
     */
    public final Object getLatestRemoteProgress(String userId, String releaseId, Continuation continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT media_progress.*, track.release_id \n        FROM media_progress\n        INNER JOIN track ON media_progress.entity_id = track.track_id\n        WHERE track.release_id = ? \n            AND media_progress.entity_type = 'track'\n            AND media_progress.user_id = ?\n        ORDER BY datetime(media_progress.remote_position_changed_at) DESC\n        LIMIT 1\n        ", 2);
        acquire.bindString(1, releaseId);
        acquire.bindString(2, userId);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new ReleaseRowReadTask(this, acquire), continuation);
    }

    @Override
    public final Object updateLocalPlaybackProgress(String userId, String entityId, String entityType, Integer position, OffsetDateTime changedAt, Continuation continuation) {
        // The values after the flag follow the statement's placeholder order: position and
        // changedAt for SET, then entityId, entityType and userId for WHERE. Reordering either the
        // SQL or these arguments would bind the wrong columns.
        return CoroutinesRoom.execute(this.database, true, new MediaProgressUpdateCallable(this, this.updateLocalPositionAdapter, true, position, changedAt, entityId, entityType, userId), continuation);
    }

    @Override
    public final Object updateLocalReaderProgress(String userId, String entityId, String selector, Float ratio, OffsetDateTime changedAt, Continuation continuation) {
        // The arguments follow the placeholders: selector, ratio and changedAt, then entityId and
        // userId. This statement has no entity_type placeholder.
        return CoroutinesRoom.execute(this.database, true, new MediaProgressUpdateCallable(this, this.updateLocalSelectorAdapter, true, selector, ratio, changedAt, entityId, userId), continuation);
    }

    @Override
    public final Object updateRemoteProgress(String userId, String entityId, String entityType, Integer position, String selector, Float ratio, OffsetDateTime changedAt, Continuation continuation) {
        // Seven values match the seven placeholders of UpdateRemotePosition, in order.
        return CoroutinesRoom.execute(this.database, true, new MediaProgressUpdateCallable(this, this.updateRemotePositionAdapter, true, position, selector, ratio, changedAt, entityId, entityType, userId), continuation);
    }

    /**
     * EXISTS yields 1 if any progress row of the user joins to a track of the release, and 0
     * otherwise. Unlike the other release queries, this one does not filter on entity_type, and a
     * row counts even when its local_position is NULL.
     */
    public final Object hasProgressForRelease(String userId, String releaseId, Continuation continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT \n        EXISTS(\n            SELECT media_progress.local_position\n            FROM media_progress\n            INNER JOIN track ON media_progress.entity_id = track.track_id\n            WHERE track.release_id = ? AND media_progress.user_id = ?\n        )\n        ", 2);
        acquire.bindString(1, releaseId);
        acquire.bindString(2, userId);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new PositionExistsCallable(this, acquire), continuation);
    }

    /**
     * Returns the user's track row with the newest remote change time across all releases, decoded
     * by the same task as getLatestRemoteProgress.
     */
    public final Object getLastRemoteProgress(String userId, Continuation continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT media_progress.*, track.release_id \n        FROM media_progress\n        INNER JOIN track ON media_progress.entity_id = track.track_id\n        WHERE media_progress.entity_type = 'track' \n            AND media_progress.user_id = ?\n        ORDER BY datetime(media_progress.remote_position_changed_at) DESC\n        LIMIT 1\n        ", 1);
        acquire.bindString(1, userId);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new ReleaseRowReadTask(this, acquire), continuation);
    }

    @Override
    public final Object upsertMediaProgress(MediaProgressEntity progress, Continuation continuation) {
        // Shares UpsertCallable with updateProgressRecord. The two calls differ only in the
        // leading mode argument.
        return CoroutinesRoom.execute(this.database, true, new UpsertCallable(0, this, progress), continuation);
    }

    /**
     * Returns the user's track row with the newest local change time across all releases.
     */
    public final Object getLastProgress(String userId, Continuation continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT media_progress.*, track.release_id \n        FROM media_progress\n        INNER JOIN track ON media_progress.entity_id = track.track_id\n        WHERE media_progress.entity_type = 'track' \n            AND media_progress.user_id = ?\n        ORDER BY datetime(media_progress.local_position_changed_at) DESC\n        LIMIT 1\n        ", 1);
        acquire.bindString(1, userId);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new PositionReadTask(this, acquire, 0), continuation);
    }

    /**
     * Uses the same two-branch newest-change selection as findProgressByMedia. Here SELECT * also
     * carries the track columns, so release_id comes from the joined track row.
     */
    public final Object getLastProgressReleaseId(String userId, Continuation continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n            SELECT release_id\n            FROM (\n                SELECT *, max(datetime(changed_at))\n                FROM (\n                    SELECT\n                        *,\n                        max(datetime(local_position_changed_at)),\n                        local_position_changed_at AS changed_at\n                    FROM media_progress\n                    INNER JOIN track ON media_progress.entity_id = track.track_id\n                        AND media_progress.entity_type = 'track'\n                    WHERE user_id = ?\n                    \n                    UNION\n                    \n                    SELECT\n                        *,\n                        max(datetime(remote_position_changed_at)),\n                        remote_position_changed_at AS changed_at\n                    FROM media_progress\n                    INNER JOIN track ON media_progress.entity_id = track.track_id\n                        AND media_progress.entity_type = 'track'\n                    WHERE user_id = ?\n                )\n            ) \n            WHERE changed_at IS NOT NULL\n        ", 2);
        // Unlike the other methods, this one accepts a null userId. It is bound as NULL, and since
        // user_id = NULL matches no row, only the empty aggregate row remains. changed_at IS NOT
        // NULL then filters that row out too.
        if (userId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, userId);
        }
        if (userId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, userId);
        }
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new RowStringCallable(0, this, acquire), continuation);
    }

    @Override
    public final Object updateProgressRecord(MediaProgressEntity progress, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpsertCallable(1, this, progress), continuation);
    }

    @Override
    public final Object getProgressByMedia(String userId, String entityId, Continuation continuation) {
        // Matches on user and entity only, so an entity that has rows under several entity_type
        // values yields several rows.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM media_progress WHERE user_id = ? AND entity_id = ?", 2);
        acquire.bindString(1, userId);
        acquire.bindString(2, entityId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new MediaProgressQueryCallable(this, acquire, 0), continuation);
    }

    @Override
    public final Flow observeProgressFlow(String userId) {
        // Newest first by remote change time, else local time; rows with neither come last.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM media_progress WHERE user_id = ? ORDER BY COALESCE(remote_position_changed_at, local_position_changed_at) DESC", 1);
        // The ORDER BY compares the stored timestamp text directly rather than through datetime(),
        // so the order is string order of the converter's format.
        acquire.bindString(1, userId);
        // The flow runs the query again on every change to media_progress.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"media_progress"}, new MediaProgressQueryCallable(this, acquire, 1));
    }

    @Override
    public final Object observeProgress(String userId, Continuation continuation) {
        // This runs once and returns. Only observeProgressFlow keeps emitting.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM media_progress WHERE user_id = ?", 1);
        acquire.bindString(1, userId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new MediaProgressQueryCallable(this, acquire, 1), continuation);
    }

    @Override
    public final Object getProgressCount(String userId, Continuation continuation) {
        // count(*) always returns exactly one row, holding 0 when the user has no progress.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT count(*) FROM media_progress WHERE user_id = ?", 1);
        acquire.bindString(1, userId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new MediaProgressQueryCallable(this, acquire, 2), continuation);
    }

    @Override
    public final Object deleteMediaProgress(String userId, Continuation continuation) {
        // Removes every row of the user. The delete and copy statements pass false where the
        // update statements pass true.
        return CoroutinesRoom.execute(this.database, true, new MediaProgressUpdateCallable(this, this.deleteByUserStatement, false, userId), continuation);
    }

    @Override
    public final Object deleteProgressByMedia(String userId, String entityId, Continuation continuation) {
        // Placeholder order is userId and then entityId, matching DeleteByEntity.
        return CoroutinesRoom.execute(this.database, true, new MediaProgressUpdateCallable(this, this.deleteByEntityStatement, false, userId, entityId), continuation);
    }

    @Override
    public final Object updateProgressPosition(String userId, String entityId, Continuation continuation) {
        // Runs CopyLocalToRemote. Only remote_position changes; the timestamps, selectors and
        // ratios stay as they are.
        return CoroutinesRoom.execute(this.database, true, new MediaProgressUpdateCallable(this, this.copyLocalToRemoteStatement, false, userId, entityId), continuation);
    }

    // --- Statement adapters ---

    public static final class DeleteByUser extends SharedSQLiteStatement {
        @Override
        public String createQuery() {
            return "DELETE FROM media_progress WHERE user_id = ?";
        }

        public DeleteByUser(RoomDatabase database) {
            super(database);
        }
    }

    public static final class DeleteByEntity extends SharedSQLiteStatement {
        @Override
        public String createQuery() {
            // Every entity_type row of the entity goes.
            return "DELETE FROM media_progress WHERE user_id = ? AND entity_id = ?";
        }

        public DeleteByEntity(RoomDatabase database) {
            super(database);
        }
    }

    public static final class CopyLocalToRemote extends SharedSQLiteStatement {
        @Override
        public String createQuery() {
            // The copy happens per row, so every entity_type row of the entity is updated, and a
            // NULL local_position is copied as NULL.
            return "UPDATE media_progress SET remote_position = local_position WHERE user_id = ? AND entity_id = ?";
        }

        public CopyLocalToRemote(RoomDatabase database) {
            super(database);
        }
    }

    /**
     * This is an inner class so it can reach insertAdapter. The WHERE clause matches the entity's
     * own key, so SET writes the key back unchanged, and an entity whose key has changed updates
     * no row. UPDATE OR ABORT fails the statement on a constraint violation.
     */
    public final class Update extends EntityDeletionOrUpdateAdapter {
        @Override
        public String createQuery() {
            return "UPDATE OR ABORT `media_progress` SET `user_id` = ?,`entity_id` = ?,`entity_type` = ?,`position_type` = ?,`local_position_changed_at` = ?,`remote_position_changed_at` = ?,`local_position` = ?,`remote_position` = ?,`local_position_selector` = ?,`local_position_ratio` = ?,`remote_position_selector` = ?,`remote_position_ratio` = ? WHERE `user_id` = ? AND `entity_id` = ? AND `entity_type` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, Object value) {
            // Positions 1 to 12 bind as in Insert; the key follows at 13 to 15.
            MediaProgressDaoImpl.this.insertAdapter.bind(stmt, value);
            MediaProgressEntity mediaProgressEntity = (MediaProgressEntity) value;
            // The key is bound after the twelve SET values, in the order of the WHERE clause.
            stmt.bindString(13, mediaProgressEntity.getUserId());
            stmt.bindString(14, mediaProgressEntity.getEntityId());
            stmt.bindString(15, mediaProgressEntity.getEntityType());
        }

        public Update(RoomDatabase database) {
            super(database);
        }
    }

    public static final class UpdateLocalPosition extends SharedSQLiteStatement {
        @Override
        public String createQuery() {
            // Touches only rows that already exist for this entity, type and user. A missing row
            // means zero rows change, and nothing is inserted.
            return "\n        UPDATE media_progress\n        SET local_position = ?, local_position_changed_at = ?\n        WHERE entity_id = ? AND entity_type = ? AND user_id = ?\n        ";
        }

        public UpdateLocalPosition(RoomDatabase database) {
            super(database);
        }
    }

    public static final class UpdateLocalSelector extends SharedSQLiteStatement {
        @Override
        public String createQuery() {
            // With no entity_type filter, the selector, ratio and time are written to every type
            // row of the entity.
            return "\n        UPDATE media_progress\n        SET\n            local_position_selector = ?,  \n            local_position_ratio = ?, \n            local_position_changed_at = ?\n        WHERE entity_id = ? AND user_id = ?\n        ";
        }

        public UpdateLocalSelector(RoomDatabase database) {
            super(database);
        }
    }

    public static final class UpdateRemotePosition extends SharedSQLiteStatement {
        @Override
        public String createQuery() {
            // Sets all four remote fields together, so passing a null for any of them writes NULL
            // into that column.
            return "\n        UPDATE media_progress\n        SET\n            remote_position = ?, \n            remote_position_selector = ?, \n            remote_position_ratio = ?,\n            remote_position_changed_at = ?\n        WHERE entity_id = ? AND entity_type = ? AND user_id = ?\n        ";
        }

        public UpdateRemotePosition(RoomDatabase database) {
            super(database);
        }
    }

    /**
     * A row that conflicts on a unique constraint is deleted and replaced by the new row, so
     * columns left null in the entity overwrite stored values with NULL.
     */
    public final class Insert extends EntityInsertionAdapter {
        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `media_progress` (`user_id`,`entity_id`,`entity_type`,`position_type`,`local_position_changed_at`,`remote_position_changed_at`,`local_position`,`remote_position`,`local_position_selector`,`local_position_ratio`,`remote_position_selector`,`remote_position_ratio`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, Object value) {
            // Placeholders 1 to 3 form the key and are bound without a null check. Every later
            // column binds an explicit NULL when its value is null.
            MediaProgressEntity mediaProgressEntity = (MediaProgressEntity) value;
            stmt.bindString(1, mediaProgressEntity.getUserId());
            stmt.bindString(2, mediaProgressEntity.getEntityId());
            stmt.bindString(3, mediaProgressEntity.getEntityType());
            String positionType = mediaProgressEntity.getPositionType();
            if (positionType == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, positionType);
            }
            OffsetDateTime offsetDateTime = mediaProgressEntity.getLocalPositionChangedAt();
            // A timestamp is written as the converter's text, which is the same form that
            // datetime() and the reads above parse.
            String dateTimeToString = Converters.fromOffsetDateTime(offsetDateTime);
            if (dateTimeToString == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, dateTimeToString);
            }
            OffsetDateTime offsetDateTime2 = mediaProgressEntity.getRemotePositionChangedAt();
            String dateTimeToString2 = Converters.fromOffsetDateTime(offsetDateTime2);
            if (dateTimeToString2 == null) {
                stmt.bindNull(6);
            } else {
                stmt.bindString(6, dateTimeToString2);
            }
            Integer localPosition = mediaProgressEntity.getLocalPosition();
            if (localPosition == null) {
                stmt.bindNull(7);
            } else {
                // The int widens to the long that SQLite stores, and it is read back with getInt.
                stmt.bindLong(7, localPosition.intValue());
            }
            Integer remotePosition = mediaProgressEntity.getRemotePosition();
            if (remotePosition == null) {
                stmt.bindNull(8);
            } else {
                stmt.bindLong(8, remotePosition.intValue());
            }
            String localSelector = mediaProgressEntity.getLocalPositionSelector();
            if (localSelector == null) {
                stmt.bindNull(9);
            } else {
                stmt.bindString(9, localSelector);
            }
            Float localRatio = mediaProgressEntity.getLocalPositionRatio();
            if (localRatio == null) {
                stmt.bindNull(10);
            } else {
                // The float widens to a double for binding and is narrowed again by getFloat on
                // read.
                stmt.bindDouble(10, localRatio.floatValue());
            }
            String remoteSelector = mediaProgressEntity.getRemotePositionSelector();
            if (remoteSelector == null) {
                stmt.bindNull(11);
            } else {
                stmt.bindString(11, remoteSelector);
            }
            Float remoteRatio = mediaProgressEntity.getRemotePositionRatio();
            if (remoteRatio == null) {
                stmt.bindNull(12);
            } else {
                stmt.bindDouble(12, remoteRatio.floatValue());
            }
        }

        public Insert(RoomDatabase database) {
            super(database);
        }
    }
}
