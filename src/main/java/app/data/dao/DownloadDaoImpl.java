package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.database.converter.Converters;
import app.database.entity.DownloadItemEntity;
import app.downloads.CountCollector;
import app.downloads.CountCollector2;
import app.downloads.ResultCollector;
import app.downloads.UrlCollector;
import app.media.model.DownloadStatus2;
import app.media.model.FailureReason;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the download table, which holds one row per track of a release for a user. Every
 * lookup and update narrows to one user_id except DeleteAll, countTracksOfOtherUsers and
 * getUsersFullyInStatus.
 */
public final class DownloadDaoImpl implements EntryDao {
    public final Converters converters = new Converters();
    public final y0.o_2 db;
    public final y0.i_2 insertionAdapter;
    public final DeleteByTrack deleteByTrack;
    public final DeleteByReleaseUser deleteByReleaseUser;
    public final DeleteAll deleteAll;
    public final UpdateStatusByReleaseUser updateStatusByReleaseUser;
    public final UpdateStatusByTrack updateStatusByTrack;
    public final UpdateStatusAttempt updateStatusAttempt;
    public final UpdateStatusReason updateStatusReason;
    public final ResetForRetry resetForRetry;
    public final DeleteByReleaseUserStatus deleteByReleaseUserStatus;
    public final DeleteByUserStatus deleteByUserStatus;

    public DownloadDaoImpl(y0.o_2 database) {
        db = database;
        insertionAdapter = new y0.i_2(database) {
            @Override
            public final String b() {
                // INSERT OR REPLACE means an item that clashes on a unique or primary key
                // overwrites the stored row instead of raising an error. All nine columns then
                // take the new values.
                return "INSERT OR REPLACE INTO `download` (`release_id`,`track_id`,`user_id`,`url`,`target_file_path`,`status`,`failure_reason`," +
                        "`download_attempt`,`added_at`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Positions 1 to 9 must follow the column order in the INSERT above. Adding a column
            // shifts every later position.
            @Override
            public final void d(C0.f_2 statement, Object item) {
                DownloadItemEntity value = (DownloadItemEntity) item;
                statement.n(1, value.releaseId);
                statement.n(2, value.trackId);
                statement.n(3, value.userId);
                String _tmpUrl = value.url;
                if (_tmpUrl == null) {
                    statement.Z(4);
                } else {
                    statement.n(4, _tmpUrl);
                }

                statement.n(5, value.targetFilePath);
                // The status is stored as the converter's text. Any query that binds a status must
                // go through the same Converters.fromStatus.
                String _tmp = Converters.fromStatus(value.status);
                if (_tmp == null) {
                    statement.Z(6);
                } else {
                    statement.n(6, _tmp);
                }

                String _tmp_4 = null;
                String _tmp_1 = null;
                FailureReason _tmp_2 = value.failureReason;
                if (_tmp_2 != null) {
                    // failure_reason holds the enum constant's name(). Renaming a FailureReason
                    // constant leaves older rows with a name that no longer matches.
                    _tmp_1 = _tmp_2.name();
                }
                if (_tmp_1 == null) {
                    statement.Z(7);
                } else {
                    statement.n(7, _tmp_1);
                }

                statement.D(8, value.downloadAttempt);
                LocalDateTime _tmp_3 = value.addedAt;
                if (_tmp_3 != null) {
                    // added_at is LocalDateTime's ISO-8601 text. getFirstByStatuses orders by that
                    // text, not by a parsed time.
                    _tmp_4 = _tmp_3.toString();
                }
                if (_tmp_4 == null) {
                    statement.Z(9);
                } else {
                    statement.n(9, _tmp_4);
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
        deleteByUserStatus = new DeleteByUserStatus(database);
    }

    @Override
    public final Object getFirstByStatuses(DownloadStatus2[] statuses, String userId, FirstByStatusesContinuation continuation) {
        // The statuses fill the IN list, and user_id is the last placeholder.
        StringBuilder builder = androidx.datastore.preferences.protobuf.g_2.b("\n        SELECT * \n        FROM download \n        WHERE status IN (");
        int length = statuses.length;
        A0.c_2.a(builder, length);
        String sql = builder.append(") AND user_id = ").append("?").append(" ").append("\n")
                .append("        ORDER BY added_at ASC LIMIT 1").append("\n").append("        ").toString();
        int index = 1;
        // argCount is the statuses plus user_id. With 3 statuses it is 4, and user_id sits at
        // position 4.
        int argCount = length + 1;
        y0.s_2 query = y0.s_2.g(argCount, sql);
        // Statuses take positions 1 to length in array order, ahead of user_id.
        for (DownloadStatus2 status : statuses) {
            String _tmp = Converters.fromStatus(status);
            if (_tmp == null) {
                query.Z(index);
            } else {
                query.n(index, _tmp);
            }
            index++;
        }
        CancellationSignal signal = F2.e_2.a(query, argCount, userId);
        FirstByStatusesCallable callable = new FirstByStatusesCallable(this, query, 0);
        return y0.f_2.b(db, signal, callable, continuation);
    }

    @Override
    public final Object getReleaseIds(String userId, ReleaseIdsContinuation continuation) {
        // DISTINCT collapses the per-track rows to one id per release.
        y0.s_2 query = y0.s_2.g(1,
                "\n        SELECT DISTINCT download.release_id\n        FROM download\n        WHERE download.user_id = ?\n        ");
        CancellationSignal signal = F2.e_2.a(query, 1, userId);
        ReleaseIdsCallable callable = new ReleaseIdsCallable(this, query, 0);
        return y0.f_2.b(db, signal, callable, continuation);
    }

    @Override
    public final Object updateStatuses(String userId, DownloadStatus2[] statuses, DownloadStatus2 newStatus, K7.d_2 continuation) {
        UpdateStatusesCallable callable = new UpdateStatusesCallable(this, statuses, newStatus, userId);
        return y0.f_2.c(db, callable, continuation);
    }

    @Override
    public final Object updateReleaseStatus(String releaseId, String userId, ReleaseStatusContinuation continuation) {
        DownloadStatus2 processing = DownloadStatus2.PROCESSING;
        ReleaseStatusCallable callable = new ReleaseStatusCallable(this, releaseId, userId);
        return y0.f_2.c(db, callable, continuation);
    }

    @Override
    public final Object insertAll(ArrayList items, K7.d_2 continuation) {
        InsertAllCallable callable = new InsertAllCallable(0, this, items);
        return y0.f_2.c(db, callable, continuation);
    }

    @Override
    public final Object deleteRelease(String releaseId, String userId, K7.d_2 continuation) {
        DeleteReleaseCallable callable = new DeleteReleaseCallable(this, releaseId, userId);
        return y0.f_2.c(db, callable, continuation);
    }

    @Override
    public final e8.b0_2 observeReleases(String userId, List releaseIds) {
        StringBuilder builder = androidx.datastore.preferences.protobuf.g_2.b("\n        SELECT release_id, track_id, status, url \n        FROM download \n        WHERE user_id = ? AND release_id in (");
        int size = releaseIds.size();
        A0.c_2.a(builder, size);
        y0.s_2 query = y0.s_2.g(size + 1, builder.append(")   ").append("\n").append("        ").toString());
        // user_id is position 1 here, so release ids start at 2. Three ids give 4 arguments.
        query.n(1, userId);
        int index = 2;
        for (String releaseId : (List<String>) releaseIds) {
            query.n(index, releaseId);
            index++;
        }
        // Only the download table is read, so it is the only one listed.
        String[] tables = {"download"};
        ReleaseSlicesCallable callable = new ReleaseSlicesCallable(this, query, 0);
        return y0.f_2.a(db, tables, callable);
    }

    @Override
    public final Object deleteByReleaseAndStatus(String userId, String releaseId, DownloadStatus2 status, I7.d_2<? super D7.y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                DownloadDaoImpl dao = DownloadDaoImpl.this;
                y0.u_2 sharedStatement = dao.deleteByReleaseUserStatus;
                y0.o_2 database = dao.db;
                C0.f_2 statement = sharedStatement.a();
                // Positions follow the SQL (release_id, user_id, status), not the parameter order,
                // which starts with userId.
                statement.n(1, releaseId);
                statement.n(2, userId);
                String _tmp = Converters.fromStatus(status);
                if (_tmp == null) {
                    statement.Z(3);
                } else {
                    statement.n(3, _tmp);
                }
                D7.y_2 result;
                // database.p() is reached only if statement.p() returns normally, and database.k()
                // runs either way. The outer finally always hands the statement back to
                // sharedStatement.c, even when the write throws.
                try {
                    database.c();
                    try {
                        statement.p();
                        database.p();
                        result = D7.y_2.a;
                    } finally {
                        database.k();
                    }
                } finally {
                    sharedStatement.c(statement);
                }
                return result;
            }
        };
        return y0.f_2.c(this.db, callable, continuation);
    }

    @Override
    public final Object getDownloadAttempt(String releaseId, String trackId, String userId, I7.d_2<? super Integer> continuation) {
        y0.s_2 query = y0.s_2.g(3,
                "\n        SELECT download_attempt\n        FROM download \n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ");
        query.n(1, releaseId);
        query.n(2, trackId);
        query.n(3, userId);
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                y0.o_2 database = DownloadDaoImpl.this.db;
                y0.s_2 boundQuery = query;
                Cursor cursor = A0.b_2.b(database, boundQuery, false);
                try {
                    // Returns null when no row matches or download_attempt is NULL. Otherwise it
                    // returns the stored attempt count.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    // Runs even if reading the cursor throws.
                    cursor.close();
                    boundQuery.m();
                }
            }
        };
        return y0.f_2.b(this.db, signal, callable, continuation);
    }

    @Override
    public final Object updateTrackStatus(String releaseId, String trackId, String userId, DownloadStatus2 status, I7.d_2<? super D7.y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                DownloadDaoImpl dao = DownloadDaoImpl.this;
                y0.u_2 sharedStatement = dao.updateStatusByTrack;
                y0.o_2 database = dao.db;
                C0.f_2 statement = sharedStatement.a();
                // Status is position 1, ahead of the three key columns, matching
                // UpdateStatusByTrack.
                String _tmp = Converters.fromStatus(status);
                if (_tmp == null) {
                    statement.Z(1);
                } else {
                    statement.n(1, _tmp);
                }
                statement.n(2, releaseId);
                statement.n(3, trackId);
                statement.n(4, userId);
                D7.y_2 result;
                // Same try/finally layering as deleteByReleaseAndStatus.
                try {
                    database.c();
                    try {
                        statement.p();
                        database.p();
                        result = D7.y_2.a;
                    } finally {
                        database.k();
                    }
                } finally {
                    sharedStatement.c(statement);
                }
                return result;
            }
        };
        return y0.f_2.c(this.db, callable, continuation);
    }

    @Override
    public final e8.b0_2 observeReleasesFullyInStatus(String userId, DownloadStatus2 status) {
        // A release comes out only when its count of tracks in the status equals its total track
        // count for the user. With 5 tracks all in the status, (r,5) appears on both sides and
        // survives. With 4 in the status, (r,4) and (r,5) differ and the release is dropped.
        y0.s_2 query = y0.s_2.g(3,
                "\n        SELECT release_id, COUNT(track_id) AS track_count\n        FROM download\n        WHERE download.status = ? AND user_id = ? GROUP BY release_id\n        INTERSECT\n        SELECT release_id, COUNT(track_id) AS track_count\n        FROM download \n        WHERE user_id = ? GROUP BY release_id\n        ");
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.Z(1);
        } else {
            query.n(1, _tmp);
        }
        // Both halves filter by user, so userId is bound twice, at 2 and 3.
        query.n(2, userId);
        query.n(3, userId);
        String[] tables = {"download"};
        FullyInStatusCallable callable = new FullyInStatusCallable(this, query, 0);
        return y0.f_2.a(db, tables, callable);
    }

    @Override
    public final e8.b0_2 observeRelease(String releaseId, String userId) {
        y0.s_2 query = y0.s_2.g(2,
                "\n        SELECT release_id, track_id, status, url \n        FROM download \n        WHERE release_id = ? AND user_id = ?  \n        ");
        query.n(1, releaseId);
        query.n(2, userId);
        String[] tables = {"download"};
        ReleaseCallable callable = new ReleaseCallable(this, query, 0);
        return y0.f_2.a(db, tables, callable);
    }

    @Override
    public final e8.b0_2 observeFinishedReleaseIds(String userId, DownloadStatus2[] statuses) {
        // The join keeps only releases that also have a finished_release row. DISTINCT folds their
        // many track rows into one id.
        StringBuilder builder = androidx.datastore.preferences.protobuf.g_2.b("\n        SELECT DISTINCT download.release_id\n        FROM download\n        INNER JOIN finished_release ON finished_release.release_id = download.release_id\n        WHERE download.user_id = ? AND download.status IN (");
        int length = statuses.length;
        A0.c_2.a(builder, length);
        y0.s_2 query = y0.s_2.g(length + 1, builder.append(")").append("\n").append("        ").toString());
        query.n(1, userId);
        int index = 2;
        for (DownloadStatus2 status : statuses) {
            String _tmp = Converters.fromStatus(status);
            if (_tmp == null) {
                query.Z(index);
            } else {
                query.n(index, _tmp);
            }
            index++;
        }
        // Both tables are listed because the query reads both.
        String[] tables = {"download", "finished_release"};
        FinishedReleaseIdsCallable callable = new FinishedReleaseIdsCallable(this, query, 0);
        return y0.f_2.a(db, tables, callable);
    }

    @Override
    public final Object getTracksByStatus(String userId, DownloadStatus2 status, ResultCollector continuation) {
        y0.s_2 query = y0.s_2.g(2,
                "\n        SELECT release_id, track_id \n        FROM download\n        WHERE status = ? AND user_id = ?\n        ");
        // Status is position 1, and userId goes to position 2, the argCount passed below.
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.Z(1);
        } else {
            query.n(1, _tmp);
        }
        CancellationSignal signal = F2.e_2.a(query, 2, userId);
        TracksByStatusCallable callable = new TracksByStatusCallable(this, query, 0);
        return y0.f_2.b(db, signal, callable, continuation);
    }

    @Override
    public final Object getTrackCountsByStatus(String userId, DownloadStatus2 status, CountCollector continuation) {
        y0.s_2 query = y0.s_2.g(2,
                "\n        SELECT COUNT(track_id) AS track_count, release_id \n        FROM download \n        WHERE status = ? AND user_id = ? \n        GROUP BY release_id        \n        ");
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.Z(1);
        } else {
            query.n(1, _tmp);
        }
        CancellationSignal signal = F2.e_2.a(query, 2, userId);
        TrackCountsCallable callable = new TrackCountsCallable(this, query, 0);
        return y0.f_2.b(db, signal, callable, continuation);
    }

    @Override
    public final Object getTrackUrls(String releaseId, String userId, UrlCollector continuation) {
        y0.s_2 query = y0.s_2.g(2,
                "\n        SELECT track_id, url \n        FROM download   \n        WHERE release_id = ? AND user_id = ? AND url IS NOT NULL  \n        ");
        query.n(1, releaseId);
        query.n(2, userId);
        CancellationSignal signal = new CancellationSignal();
        TrackUrlsCallable callable = new TrackUrlsCallable(this, query, 0);
        return y0.f_2.b(db, signal, callable, continuation);
    }

    @Override
    public final Object countTracksOfOtherUsers(String releaseId, String userId, DownloadStatus2 status, OtherUsersCountContinuation continuation) {
        y0.s_2 query = y0.s_2.g(3,
                "\n        SELECT COUNT(track_id) \n        FROM download \n        WHERE release_id = ? AND status = ? AND user_id != ?\n        ");
        query.n(1, releaseId);
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.Z(2);
        } else {
            query.n(2, _tmp);
        }
        CancellationSignal signal = F2.e_2.a(query, 3, userId);
        OtherUsersCountCallable callable = new OtherUsersCountCallable(this, query, 0);
        return y0.f_2.b(db, signal, callable, continuation);
    }

    @Override
    public final Object getUsersFullyInStatus(String releaseId, DownloadStatus2 status, ReleaseStatusContinuation continuation) {
        // A user is returned only if they have at least one track of the release in the status and
        // none in any other status. Unlike most queries here, this one is not limited to one user.
        y0.s_2 query = y0.s_2.g(4,
                "\n        SELECT DISTINCT user_id\n        FROM download\n        WHERE release_id = ? AND status = ? AND user_id NOT IN (\n            SELECT DISTINCT user_id\n            FROM download\n            WHERE release_id = ? AND status != ?\n        )\n        ");
        query.n(1, releaseId);
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.Z(2);
        } else {
            query.n(2, _tmp);
        }
        // The outer and the inner query are bound to the same release and status.
        query.n(3, releaseId);
        String _tmp_1 = Converters.fromStatus(status);
        if (_tmp_1 == null) {
            query.Z(4);
        } else {
            query.n(4, _tmp_1);
        }
        CancellationSignal signal = new CancellationSignal();
        UsersInStatusCallable callable = new UsersInStatusCallable(this, query, 0);
        return y0.f_2.b(db, signal, callable, continuation);
    }

    @Override
    public final Object updateFailure(String releaseId, String trackId, String userId, FailureReason reason, I7.d_2 continuation) {
        DownloadStatus2 processing = DownloadStatus2.PROCESSING;
        FailureCallable callable = new FailureCallable(this, reason, releaseId, trackId, userId);
        return y0.f_2.c(db, callable, continuation);
    }

    @Override
    public final Object isTrackInStatus(String trackId, String releaseId, String userId, DownloadStatus2 status, K7.d_2 continuation) {
        // EXISTS yields 1 or 0 regardless of the GROUP BY. trackId comes first in both the
        // signature and the SQL, unlike the other track methods.
        y0.s_2 query = y0.s_2.g(4,
                "\n        SELECT \n        EXISTS(\n            SELECT track_id\n            FROM download \n            WHERE track_id = ? \n                AND release_id = ?\n                AND user_id = ? \n                AND status = ?\n            GROUP BY release_id\n        )\n        ");
        query.n(1, trackId);
        query.n(2, releaseId);
        query.n(3, userId);
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.Z(4);
        } else {
            query.n(4, _tmp);
        }
        CancellationSignal signal = new CancellationSignal();
        TrackExistsCallable callable = new TrackExistsCallable(this, query, 0);
        return y0.f_2.b(db, signal, callable, continuation);
    }

    @Override
    public final Object clearAll(ClearAllContinuation continuation) {
        ClearAllCallable callable = new ClearAllCallable(this);
        return y0.f_2.c(db, callable, continuation);
    }

    @Override
    public final Object resetTrackForRetry(String releaseId, String trackId, String userId, DownloadStatus2 status, I7.d_2<? super D7.y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                DownloadDaoImpl dao = DownloadDaoImpl.this;
                y0.u_2 sharedStatement = dao.resetForRetry;
                y0.o_2 database = dao.db;
                C0.f_2 statement = sharedStatement.a();
                // Status is position 1. ResetForRetry also nulls url and failure_reason and zeroes
                // download_attempt.
                String _tmp = Converters.fromStatus(status);
                if (_tmp == null) {
                    statement.Z(1);
                } else {
                    statement.n(1, _tmp);
                }
                statement.n(2, releaseId);
                statement.n(3, trackId);
                statement.n(4, userId);
                D7.y_2 result;
                try {
                    database.c();
                    try {
                        statement.p();
                        database.p();
                        result = D7.y_2.a;
                    } finally {
                        database.k();
                    }
                } finally {
                    sharedStatement.c(statement);
                }
                return result;
            }
        };
        return y0.f_2.c(this.db, callable, continuation);
    }

    @Override
    public final Object hasReleaseInStatus(String userId, String releaseId, DownloadStatus2 status, ReleaseInStatusContinuation continuation) {
        y0.s_2 query = y0.s_2.g(3,
                "\n        SELECT COUNT(*) > 0 \n        FROM download \n        WHERE release_id = ? AND user_id = ? AND status = ?\n        ");
        query.n(1, releaseId);
        query.n(2, userId);
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.Z(3);
        } else {
            query.n(3, _tmp);
        }
        CancellationSignal signal = new CancellationSignal();
        ReleaseInStatusCallable callable = new ReleaseInStatusCallable(this, query, 0);
        return y0.f_2.b(db, signal, callable, continuation);
    }

    @Override
    public final Object countRemainingTracks(String userId, String releaseId, List trackIds, DownloadStatus2 status, CountCollector2 continuation) {
        // Counts the release's tracks in the status that are not in trackIds. If the release has
        // a, b and c in the status and trackIds is [a, b], the count is 1.
        StringBuilder builder = androidx.datastore.preferences.protobuf.g_2.b("\n        SELECT COUNT(track_id)\n        FROM download \n        WHERE status = ? AND user_id = ? AND release_id = ?\n            AND track_id NOT IN (");
        int size = trackIds.size();
        A0.c_2.a(builder, size);
        // Positions are status 1, user 2 and release 3, then trackIds from 4, so two ids give 5
        // arguments. Because of GROUP BY, no matching track yields no row instead of a count of 0.
        y0.s_2 query = y0.s_2.g(size + 3,
                E2.l1_2.b(builder.append(")").append("\n").append("        GROUP BY release_id     "), "\n", "        "));
        String _tmp = Converters.fromStatus(status);
        if (_tmp == null) {
            query.Z(1);
        } else {
            query.n(1, _tmp);
        }
        query.n(2, userId);
        query.n(3, releaseId);
        int index = 4;
        for (String trackId : (List<String>) trackIds) {
            query.n(index, trackId);
            index++;
        }
        CancellationSignal signal = new CancellationSignal();
        RemainingCountCallable callable = new RemainingCountCallable(this, query, 0);
        return y0.f_2.b(db, signal, callable, continuation);
    }

    @Override
    public final Object deleteByUserAndStatus(String userId, DownloadStatus2 status, DeleteByStatusContinuation continuation) {
        DeleteByStatusCallable callable = new DeleteByStatusCallable(this, userId, status);
        return y0.f_2.c(db, callable, continuation);
    }

    @Override
    public final Object updateStatusWithAttempt(String releaseId, String trackId, String userId, DownloadStatus2 status, FailureReason reason, int attempt, I7.d_2<? super D7.y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                DownloadDaoImpl dao = DownloadDaoImpl.this;
                y0.u_2 sharedStatement = dao.updateStatusAttempt;
                y0.o_2 database = dao.db;
                C0.f_2 statement = sharedStatement.a();
                // Positions are status, failure reason, attempt, then release, track and user,
                // matching UpdateStatusAttempt.
                String _tmp = Converters.fromStatus(status);
                if (_tmp == null) {
                    statement.Z(1);
                } else {
                    statement.n(1, _tmp);
                }
                FailureReason _tmp_1 = reason;
                String _tmp_2;
                if (_tmp_1 != null) {
                    // Stored as the constant's name(), the same form the insert writes.
                    _tmp_2 = _tmp_1.name();
                } else {
                    _tmp_2 = null;
                }
                if (_tmp_2 == null) {
                    statement.Z(2);
                } else {
                    statement.n(2, _tmp_2);
                }
                statement.D(3, attempt);
                statement.n(4, releaseId);
                statement.n(5, trackId);
                statement.n(6, userId);
                D7.y_2 result;
                try {
                    database.c();
                    try {
                        statement.p();
                        database.p();
                        result = D7.y_2.a;
                    } finally {
                        database.k();
                    }
                } finally {
                    sharedStatement.c(statement);
                }
                return result;
            }
        };
        return y0.f_2.c(this.db, callable, continuation);
    }

    @Override
    public final Object deleteTrack(String releaseId, String trackId, String userId, I7.d_2<? super D7.y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                DownloadDaoImpl dao = DownloadDaoImpl.this;
                y0.u_2 sharedStatement = dao.deleteByTrack;
                y0.o_2 database = dao.db;
                C0.f_2 statement = sharedStatement.a();
                // The key columns bind in SQL order: release, track, user.
                statement.n(1, releaseId);
                statement.n(2, trackId);
                statement.n(3, userId);
                D7.y_2 result;
                try {
                    database.c();
                    try {
                        statement.p();
                        database.p();
                        result = D7.y_2.a;
                    } finally {
                        database.k();
                    }
                } finally {
                    sharedStatement.c(statement);
                }
                return result;
            }
        };
        return y0.f_2.c(this.db, callable, continuation);
    }
}
