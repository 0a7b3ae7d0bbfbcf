/*
 * Implements EntryDao for the download table on Room, with every call running through
 * CoroutinesRoom. Reads acquire a RoomSQLiteQuery, bind arguments in placeholder order and pass it
 * with a CancellationSignal to a callable that maps the cursor. Methods returning Flow instead let
 * Room re-run the query whenever a watched table changes. Calls run with inTransaction true use
 * one of two paths: an inline callable that acquires a shared statement built in the constructor,
 * binds it, executes it inside an explicit transaction and releases it, or a helper callable
 * handed this DAO. Status is stored as Converters.fromStatus text and failure reason as its enum
 * name.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.screens.StatementBinder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import android.database.Cursor;
import android.os.CancellationSignal;

import app.database.converter.Converters;
import app.database.entity.DownloadItemEntity;
import app.media.model.DownloadStatus2;
import app.media.model.FailureReason;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the download table, which holds one row per track of a release for a user. Every
 * lookup and update narrows to one user_id except DeleteAll, refreshEntry and removeEntry.
 */
public final class DownloadDaoImpl implements EntryDao {
    public final Converters converters = new Converters();
    /**
     * Database that every query, flow and transaction here runs against; it is also the database
     * each shared statement and the insertion adapter are built on.
     */
    public final RoomDatabase db;
    /**
     * Writes whole DownloadItemEntity rows with INSERT OR REPLACE. An entity that conflicts with
     * an existing row on a primary or unique key replaces that row instead of failing.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * One shared statement per fixed UPDATE or DELETE. Room caches the compiled statement and
     * hands it out through acquire, so every user must give it back with release when done.
     */
    public final DeleteByTrack deleteByTrack;
    public final DeleteByReleaseUser deleteByReleaseUser;
    public final DeleteAll deleteAll;
    public final UpdateStatusByReleaseUser updateStatusByReleaseUser;
    public final UpdateStatusByTrack updateStatusByTrack;
    public final UpdateStatusAttempt updateStatusAttempt;
    public final UpdateStatusReason updateStatusReason;
    public final ResetForRetry resetForRetry;
    public final DeleteByReleaseUserStatus deleteByReleaseUserStatus;
    public final DeleteByUserStatus deleteUserStatusQuery;

    /**
     * Builds the insertion adapter and every shared statement against the same database. Each
     * statement's SQL comes from its createQuery and is compiled when the statement is acquired,
     * not here.
     */
    public DownloadDaoImpl(RoomDatabase database) {
        db = database;
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Nine placeholders in column order, so bind indexes 1 to 9 below map one to one
                // onto release_id through added_at.
                return "INSERT OR REPLACE INTO `download` (`release_id`,`track_id`,`user_id`,`url`,`target_file_path`,`status`,`failure_reason`," +
                        "`download_attempt`,`added_at`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                // The item arrives as Object and is cast, so passing anything other than a
                // DownloadItemEntity throws ClassCastException before any column is bound.
                DownloadItemEntity value = (DownloadItemEntity) item;
                // release_id, track_id, user_id and target_file_path go straight to bindString
                // with no null check, unlike url, status, failure_reason and added_at, which fall
                // back to bindNull.
                statement.bindString(1, value.getReleaseId());
                statement.bindString(2, value.getTrackId());
                statement.bindString(3, value.getUserId());
                // A null url is stored as SQL NULL, and markRead leaves such rows out through its
                // url IS NOT NULL filter.
                String _tmpUrl = value.getUrl();
                if (_tmpUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmpUrl);
                }

                statement.bindString(5, value.getTargetFilePath());
                // Status is stored as the text Converters.fromStatus returns; a null result
                // becomes SQL NULL, which no status = ? comparison in this DAO can match.
                String _tmp = Converters.fromStatus(value.getStatus());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }

                // failure_reason is stored as the enum constant's name() text, the same form
                // mergeEntries binds, so both writers produce comparable values; a missing reason
                // becomes NULL.
                String _tmp_4 = null;
                String _tmp_1 = null;
                FailureReason _tmp_2 = value.getFailureReason();
                if (_tmp_2 != null) {
                    _tmp_1 = _tmp_2.name();
                }
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_1);
                }

                statement.bindLong(8, value.getDownloadAttempt());
                LocalDateTime _tmp_3 = value.getAddedAt();
                if (_tmp_3 != null) {
                    // added_at is LocalDateTime's ISO-8601 text. listForIds orders by that
                    // text, not by a parsed time.
                    _tmp_4 = _tmp_3.toString();
                }
                if (_tmp_4 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_4);
                }
            }
        };
        deleteByTrack = new DeleteByTrack(database);
        deleteByReleaseUser = new DeleteByReleaseUser(database);
        deleteAll = new DeleteAll(database);
        updateStatusByReleaseUser = new UpdateStatusByReleaseUser(database);
        updateStatusByTrack = new UpdateStatusByTrack(database);
        updateStatusAttempt = new UpdateStatusAttempt(database);
        updateStatusReason = new UpdateStatusReason(database);
        resetForRetry = new ResetForRetry(database);
        deleteByReleaseUserStatus = new DeleteByReleaseUserStatus(database);
        deleteUserStatusQuery = new DeleteByUserStatus(database);
    }

    /**
     * Returns the row of userId with the smallest added_at text among those whose status is any of
     * statuses; LIMIT 1 means the callable sees at most one row.
     */
    @Override
    public final Object listForIds(DownloadStatus2[] statuses, String userId, Continuation continuation) {
        StringBuilder builder = new StringBuilder("\n        SELECT * \n        FROM download \n        WHERE status IN (");
        int length = statuses.length;
        // appendPlaceholders writes one comma-separated question mark per status, so two statuses
        // give IN (?,?), and the user_id placeholder becomes index 3, which is why argCount is
        // length + 1.
        StringUtil.appendPlaceholders(builder, length);
        String sql = builder.append(") AND user_id = ").append("?").append(" ").append("\n")
                .append("        ORDER BY added_at ASC LIMIT 1").append("\n").append("        ").toString();
        // Status placeholders start at index 1 in array order, and a status whose text is null is
        // bound as NULL.
        int index = 1;
        int argCount = length + 1;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, argCount);
        for (DownloadStatus2 status : statuses) {
            String _tmp = Converters.fromStatus(status);
            if (_tmp == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, _tmp);
            }
            index++;
        }
        // The user_id placeholder is the last one, index argCount, and is passed with userId to
        // StatementBinder.bind, whose returned signal is handed to CoroutinesRoom.
        CancellationSignal signal = StatementBinder.bind(query, argCount, userId);
        DownloadCallable callable = new DownloadCallable(this, query, 0);
        // inTransaction false runs this as a plain read, and the call suspends until
        // DownloadCallable has mapped the cursor.
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /**
     * Lists each release_id that has at least one row for userId, with DISTINCT collapsing the
     * per-track rows of a release into one; placeholder 1 is passed with userId to
     * StatementBinder.bind.
     */
    @Override
    public final Object fetchProfile(String userId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT DISTINCT download.release_id\n        FROM download\n        WHERE download.user_id = ?\n        ", 1);
        CancellationSignal signal = StatementBinder.bind(query, 1, userId);
        StringListOrValueCallable callable = new StringListOrValueCallable(this, query, 0);
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /**
     * Hands userId, the statuses to match and the new status to DownloadStatusUpdateTask, which
     * CoroutinesRoom runs inside a Room transaction because inTransaction is true.
     */
    @Override
    public final Object replaceItems(String userId, DownloadStatus2[] statuses, DownloadStatus2 newStatus, Continuation continuation) {
        DownloadStatusUpdateTask callable = new DownloadStatusUpdateTask(this, statuses, newStatus, userId);
        return CoroutinesRoom.execute(db, true, callable, continuation);
    }

    /**
     * Hands releaseId and userId to ReleaseStatusCallable and runs it inside a Room transaction.
     */
    @Override
    public final Object findByUserAndKey(String releaseId, String userId, Continuation continuation) {
        DownloadStatus2 processing = DownloadStatus2.PROCESSING;
        ReleaseStatusCallable callable = new ReleaseStatusCallable(this, releaseId, userId);
        return CoroutinesRoom.execute(db, true, callable, continuation);
    }

    /**
     * Runs InsertAllCallable over the raw list inside one Room transaction, so the batch commits
     * or rolls back together.
     */
    @Override
    public final Object insertAll(ArrayList items, Continuation continuation) {
        InsertAllCallable callable = new InsertAllCallable(0, this, items);
        return CoroutinesRoom.execute(db, true, callable, continuation);
    }

    /**
     * Runs DeleteReleaseCallable for one release and user inside a Room transaction.
     */
    @Override
    public final Object deleteByKey(String releaseId, String userId, Continuation continuation) {
        DeleteReleaseCallable callable = new DeleteReleaseCallable(this, releaseId, userId);
        return CoroutinesRoom.execute(db, true, callable, continuation);
    }

    /**
     * Emits release, track, status and url for every row of userId whose release is in releaseIds,
     * and re-runs whenever the download table changes. Unlike listForIds, user_id is placeholder 1
     * and the ids follow, so three ids give four arguments with the ids at 2, 3 and 4.
     */
    @Override
    public final Flow observeByIds(String userId, List releaseIds) {
        StringBuilder builder = new StringBuilder("\n        SELECT release_id, track_id, status, url \n        FROM download \n        WHERE user_id = ? AND release_id in (");
        int size = releaseIds.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")   ").append("\n").append("        ").toString(), size + 1);
        // user_id is bound before the release ids because it comes first in the WHERE clause.
        query.bindString(1, userId);
        int index = 2;
        // The raw List is cast per element, so a non-String element throws ClassCastException
        // during binding.
        for (String releaseId : (List<String>) releaseIds) {
            query.bindString(index, releaseId);
            index++;
        }
        String[] tables = {"download"};
        ReleaseSlicesCallable callable = new ReleaseSlicesCallable(this, query, 0);
        return CoroutinesRoom.createFlow(db, false, tables, callable);
    }

    /**
     * Deletes the rows of one release and user that are in the given status, using the shared
     * deleteByReleaseUserStatus statement inside a write transaction; it inserts nothing.
     */
    @Override
    public final Object saveEntry(String userId, String releaseId, DownloadStatus2 status, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                DownloadDaoImpl dao = DownloadDaoImpl.this;
                SharedSQLiteStatement sharedStatement = dao.deleteByReleaseUserStatus;
                RoomDatabase database = dao.db;
                // Binding has to happen after acquire and before execute, in the statement's
                // placeholder order: release, user, then status.
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindString(1, releaseId);
                statement.bindString(2, userId);
                String _tmp = Converters.fromStatus(status);
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                Unit result;
                // database.setTransactionSuccessful() is reached only if statement.executeUpdateDelete() returns normally, and database.endTransaction()
                // runs either way. The outer finally always hands the statement back to
                // sharedStatement.c, even when the write throws.
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
        };
        // With inTransaction true, CoroutinesRoom already runs the callable in a Room transaction,
        // so the explicit begin and end inside nest within it.
        return CoroutinesRoom.execute(this.db, true, callable, continuation);
    }

    /**
     * Returns the download_attempt of the row keyed by release, track and user, or null when no
     * row exists or the column is NULL; if several rows matched, only the first is read.
     */
    @Override
    public final Object countMatching(String releaseId, String trackId, String userId, Continuation<? super Integer> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT download_attempt\n        FROM download \n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ", 3);
        query.bindString(1, releaseId);
        query.bindString(2, trackId);
        query.bindString(3, userId);
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                RoomDatabase database = DownloadDaoImpl.this.db;
                RoomSQLiteQuery boundQuery = query;
                // DBUtil.query with false skips copying the cursor into memory. The finally closes
                // the cursor and releases the query even if reading throws.
                Cursor cursor = DBUtil.query(database, boundQuery, false);
                try {
                    // moveToFirst is false on an empty result, giving null, and the isNull check
                    // stops a NULL column from coming back as getInt's 0.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    boundQuery.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.db, false, signal, callable, continuation);
    }

    /**
     * Sets the status of one track row through the shared updateStatusByTrack statement, with
     * status at placeholder 1 and the keys at 2 to 4. A key with no row updates nothing and still
     * returns Unit.
     */
    @Override
    public final Object updateEntry(String releaseId, String trackId, String userId, DownloadStatus2 status, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                DownloadDaoImpl dao = DownloadDaoImpl.this;
                SharedSQLiteStatement sharedStatement = dao.updateStatusByTrack;
                RoomDatabase database = dao.db;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                String _tmp = Converters.fromStatus(status);
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                statement.bindString(2, releaseId);
                statement.bindString(3, trackId);
                statement.bindString(4, userId);
                Unit result;
                // Same try/finally layering as saveEntry.
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(this.db, true, callable, continuation);
    }

    /**
     * Emits the releases of userId whose tracks are all in the given status. The first SELECT
     * counts that user's tracks in the status per release, the second counts all of that user's
     * tracks per release, and INTERSECT keeps only identical pairs. A release with 5 of 5 tracks
     * matching gives (id, 5) in both halves and is kept; 3 of 5 gives (id, 3) against (id, 5) and
     * is dropped.
     */
    @Override
    public final Flow observeOne(String userId, DownloadStatus2 status) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT release_id, COUNT(track_id) AS track_count\n        FROM download\n        WHERE download.status = ? AND user_id = ? GROUP BY release_id\n        INTERSECT\n        SELECT release_id, COUNT(track_id) AS track_count\n        FROM download \n        WHERE user_id = ? GROUP BY release_id\n        ", 3);
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, _tmp);
        }
        // userId is bound twice, once for each half of the INTERSECT.
        query.bindString(2, userId);
        query.bindString(3, userId);
        String[] tables = {"download"};
        ReleaseListCallable callable = new ReleaseListCallable(this, query, 0);
        return CoroutinesRoom.createFlow(db, false, tables, callable);
    }

    /**
     * Emits release, track, status and url for every row of one release and user, and re-runs
     * whenever the download table changes.
     */
    @Override
    public final Flow observeByPair(String releaseId, String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT release_id, track_id, status, url \n        FROM download \n        WHERE release_id = ? AND user_id = ?  \n        ", 2);
        query.bindString(1, releaseId);
        query.bindString(2, userId);
        String[] tables = {"download"};
        DownloadStatusCallable callable = new DownloadStatusCallable(this, query, 0);
        return CoroutinesRoom.createFlow(db, false, tables, callable);
    }

    /**
     * Emits the distinct release ids of userId that are in any of the given statuses and also have
     * a row in finished_release. Both tables are watched, so a change to either re-runs the query.
     */
    @Override
    public final Flow observeAll(String userId, DownloadStatus2[] statuses) {
        StringBuilder builder = new StringBuilder("\n        SELECT DISTINCT download.release_id\n        FROM download\n        INNER JOIN finished_release ON finished_release.release_id = download.release_id\n        WHERE download.user_id = ? AND download.status IN (");
        int length = statuses.length;
        StringUtil.appendPlaceholders(builder, length);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").append("\n").append("        ").toString(), length + 1);
        // user_id is placeholder 1 and statuses fill indexes 2 onward, so two statuses make three
        // arguments, matching length + 1.
        query.bindString(1, userId);
        int index = 2;
        for (DownloadStatus2 status : statuses) {
            String _tmp = Converters.fromStatus(status);
            if (_tmp == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, _tmp);
            }
            index++;
        }
        String[] tables = {"download", "finished_release"};
        FinishedReleaseIdsCallable callable = new FinishedReleaseIdsCallable(this, query, 0);
        return CoroutinesRoom.createFlow(db, false, tables, callable);
    }

    /**
     * Reads release and track ids of every row of userId in one status, with status at placeholder
     * 1; user_id at index 2 is passed with userId to StatementBinder.bind.
     */
    @Override
    public final Object saveBatch(String userId, DownloadStatus2 status, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT release_id, track_id \n        FROM download\n        WHERE status = ? AND user_id = ?\n        ", 2);
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, _tmp);
        }
        CancellationSignal signal = StatementBinder.bind(query, 2, userId);
        ListQueryCallable2 callable = new ListQueryCallable2(this, query, 0);
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /**
     * Counts, per release, the tracks of userId in the given status. WHERE filters before GROUP
     * BY, so a release with no such tracks is absent from the result rather than listed with 0.
     */
    @Override
    public final Object syncEntries(String userId, DownloadStatus2 status, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT COUNT(track_id) AS track_count, release_id \n        FROM download \n        WHERE status = ? AND user_id = ? \n        GROUP BY release_id        \n        ", 2);
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, _tmp);
        }
        CancellationSignal signal = StatementBinder.bind(query, 2, userId);
        TrackCountsCallable callable = new TrackCountsCallable(this, query, 0);
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /**
     * Lists track id and url for one release and user, skipping NULL urls, such as rows inserted
     * without one or rows that patchRecord cleared.
     */
    @Override
    public final Object markRead(String releaseId, String userId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT track_id, url \n        FROM download   \n        WHERE release_id = ? AND user_id = ? AND url IS NOT NULL  \n        ", 2);
        query.bindString(1, releaseId);
        query.bindString(2, userId);
        CancellationSignal signal = new CancellationSignal();
        TrackUrlsCallable callable = new TrackUrlsCallable(this, query, 0);
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /**
     * Counts the tracks of a release in the given status that belong to any user other than
     * userId. The user placeholder, index 3, is passed with userId to StatementBinder.bind.
     */
    @Override
    public final Object refreshEntry(String releaseId, String userId, DownloadStatus2 status, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT COUNT(track_id) \n        FROM download \n        WHERE release_id = ? AND status = ? AND user_id != ?\n        ", 3);
        query.bindString(1, releaseId);
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, _tmp);
        }
        CancellationSignal signal = StatementBinder.bind(query, 3, userId);
        ReleaseQueryCallable callable = new ReleaseQueryCallable(this, query, 0);
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /**
     * Finds the users who have at least one row of the release in the status and no row of it in
     * any other status. The subquery collects users with some row where status != ?, and NOT IN
     * removes them: user A with every track in the status is kept, user B with one track elsewhere
     * is dropped.
     */
    @Override
    public final Object removeEntry(String releaseId, DownloadStatus2 status, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT DISTINCT user_id\n        FROM download\n        WHERE release_id = ? AND status = ? AND user_id NOT IN (\n            SELECT DISTINCT user_id\n            FROM download\n            WHERE release_id = ? AND status != ?\n        )\n        ", 4);
        query.bindString(1, releaseId);
        // If fromStatus gives null, both placeholders are bound as NULL, and since comparisons
        // with NULL are never true, the outer query then returns no users.
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, _tmp);
        }
        // The outer and the inner query are bound to the same release and status.
        query.bindString(3, releaseId);
        String _tmp_1 = Converters.fromStatus(status);
        if (_tmp_1 == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, _tmp_1);
        }
        CancellationSignal signal = new CancellationSignal();
        NullableStringCallable callable = new NullableStringCallable(this, query, 0);
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /**
     * Hands the failure reason and the release, track and user ids to FailureCallable and runs it
     * inside a Room transaction.
     */
    @Override
    public final Object insertRecord(String releaseId, String trackId, String userId, FailureReason reason, Continuation continuation) {
        DownloadStatus2 processing = DownloadStatus2.PROCESSING;
        FailureCallable callable = new FailureCallable(this, reason, releaseId, trackId, userId);
        return CoroutinesRoom.execute(db, true, callable, continuation);
    }

    /**
     * Checks whether the row for this track, release and user is in the given status; trackId is
     * the first argument and first placeholder here. EXISTS yields 1 or 0, so exactly one row
     * always comes back, and the inner GROUP BY cannot change that answer.
     */
    @Override
    public final Object replaceRecord(String trackId, String releaseId, String userId, DownloadStatus2 status, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT \n        EXISTS(\n            SELECT track_id\n            FROM download \n            WHERE track_id = ? \n                AND release_id = ?\n                AND user_id = ? \n                AND status = ?\n            GROUP BY release_id\n        )\n        ", 4);
        query.bindString(1, trackId);
        query.bindString(2, releaseId);
        query.bindString(3, userId);
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, _tmp);
        }
        CancellationSignal signal = new CancellationSignal();
        BooleanOrListQueryCallable callable = new BooleanOrListQueryCallable(this, query, 0);
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /**
     * Runs ClearAllCallable inside a Room transaction.
     */
    @Override
    public final Object clearAll(Continuation continuation) {
        ClearAllCallable callable = new ClearAllCallable(this);
        return CoroutinesRoom.execute(db, true, callable, continuation);
    }

    /**
     * Resets one track row through the shared ResetForRetry statement: it writes the new status,
     * clears failure_reason and url, and sets download_attempt to 0. Until a url is written again,
     * markRead no longer lists the track.
     */
    @Override
    public final Object patchRecord(String releaseId, String trackId, String userId, DownloadStatus2 status, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                DownloadDaoImpl dao = DownloadDaoImpl.this;
                SharedSQLiteStatement sharedStatement = dao.resetForRetry;
                RoomDatabase database = dao.db;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                String _tmp = Converters.fromStatus(status);
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                statement.bindString(2, releaseId);
                statement.bindString(3, trackId);
                statement.bindString(4, userId);
                Unit result;
                // Same layering as saveEntry: the transaction commits only when the update returns
                // normally, and the statement is released either way.
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(this.db, true, callable, continuation);
    }

    /**
     * Reads whether the release has at least one row of userId in the given status; it changes
     * nothing. COUNT(*) > 0 yields 1 or 0, so there is one result row even when nothing matches.
     */
    @Override
    public final Object updateStatus(String userId, String releaseId, DownloadStatus2 status, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT COUNT(*) > 0 \n        FROM download \n        WHERE release_id = ? AND user_id = ? AND status = ?\n        ", 3);
        query.bindString(1, releaseId);
        query.bindString(2, userId);
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, _tmp);
        }
        CancellationSignal signal = new CancellationSignal();
        ReleaseInStatusCallable callable = new ReleaseInStatusCallable(this, query, 0);
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /**
     * Counts the user's tracks of one release in the given status whose track id is not in
     * trackIds. Because the release is fixed and the query groups by it, it returns one row when
     * some track remains and no row at all when none does, rather than a row with 0.
     */
    @Override
    public final Object upsertBatch(String userId, String releaseId, List trackIds, DownloadStatus2 status, Continuation continuation) {
        StringBuilder builder = new StringBuilder("\n        SELECT COUNT(track_id)\n        FROM download \n        WHERE status = ? AND user_id = ? AND release_id = ?\n            AND track_id NOT IN (");
        int size = trackIds.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").append("\n").append("        GROUP BY release_id     ").append("\n").append("        ").toString(), size + 3);
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, _tmp);
        }
        query.bindString(2, userId);
        query.bindString(3, releaseId);
        // Placeholders 1 to 3 are status, user and release, and the ids start at 4, so two ids
        // give five arguments with the ids at 4 and 5.
        int index = 4;
        for (String trackId : (List<String>) trackIds) {
            query.bindString(index, trackId);
            index++;
        }
        CancellationSignal signal = new CancellationSignal();
        RemainingCountCallable callable = new RemainingCountCallable(this, query, 0);
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /**
     * Hands userId and status to UpdateDownloadStatusCallable and runs it inside a Room
     * transaction.
     */
    @Override
    public final Object deleteWithin(String userId, DownloadStatus2 status, Continuation continuation) {
        UpdateDownloadStatusCallable callable = new UpdateDownloadStatusCallable(this, userId, status);
        return CoroutinesRoom.execute(db, true, callable, continuation);
    }

    /**
     * Writes status, failure reason and attempt count of one track row through the shared
     * updateStatusAttempt statement. The attempt is stored exactly as given; nothing here
     * increments it.
     */
    @Override
    public final Object mergeEntries(String releaseId, String trackId, String userId, DownloadStatus2 status, FailureReason reason, int attempt, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                DownloadDaoImpl dao = DownloadDaoImpl.this;
                SharedSQLiteStatement sharedStatement = dao.updateStatusAttempt;
                RoomDatabase database = dao.db;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                String _tmp = Converters.fromStatus(status);
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                FailureReason _tmp_1 = reason;
                String _tmp_2;
                if (_tmp_1 != null) {
                    _tmp_2 = _tmp_1.name();
                } else {
                    _tmp_2 = null;
                }
                if (_tmp_2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp_2);
                }
                // The int attempt widens to long for bindLong, and the key columns follow at 4 to
                // 6 in the statement's WHERE order.
                statement.bindLong(3, attempt);
                statement.bindString(4, releaseId);
                statement.bindString(5, trackId);
                statement.bindString(6, userId);
                Unit result;
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(this.db, true, callable, continuation);
    }

    /**
     * Deletes the single row for a release, track and user through the shared deleteByTrack
     * statement inside a write transaction. With no matching row it deletes nothing and still
     * returns Unit.
     */
    @Override
    public final Object deleteByTriple(String releaseId, String trackId, String userId, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                DownloadDaoImpl dao = DownloadDaoImpl.this;
                SharedSQLiteStatement sharedStatement = dao.deleteByTrack;
                RoomDatabase database = dao.db;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindString(1, releaseId);
                statement.bindString(2, trackId);
                statement.bindString(3, userId);
                Unit result;
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(this.db, true, callable, continuation);
    }
}
