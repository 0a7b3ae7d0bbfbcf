/*
 * Runs updateStatusReason on one download row inside a transaction. The status is always
 * PROCESSING, turned into text by Converters.fromStatus.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.converter.Converters;
import app.media.model.DownloadStatus2;
import app.media.model.FailureReason;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Records why one track's download failed and sets the track to PROCESSING through
 * updateStatusReason. Positions are status, failure reason (the constant's name()), release, track
 * and user.
 */
public final class FailureCallable implements Callable {
    public final DownloadDaoImpl dao;
    public final FailureReason reason;
    public final String releaseId;
    public final String trackId;
    public final String userId;

    public FailureCallable(DownloadDaoImpl dao, FailureReason reason, String releaseId, String trackId, String userId) {
        this.dao = dao;
        this.reason = reason;
        this.releaseId = releaseId;
        this.trackId = trackId;
        this.userId = userId;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement _sharedStatement = dao.updateStatusReason;
        RoomDatabase _db = dao.db;
        SupportSQLiteStatement _stmt = _sharedStatement.acquire();
        // fromStatus may return null, and a null result is bound as SQL NULL instead of being
        // passed to bindString.
        String _tmp = Converters.fromStatus(DownloadStatus2.PROCESSING);
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, _tmp);
        }
        // A null reason clears the stored reason, because slot 2 gets NULL.
        if (reason == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, reason.name());
        }
        // Slots 3 to 5 pick the row to update and are bound as given, with no null check.
        _stmt.bindString(3, releaseId);
        _stmt.bindString(4, trackId);
        _stmt.bindString(5, userId);
        try {
            _db.beginTransaction();
            try {
                // If no row matches the release, track and user, nothing changes, yet the
                // transaction still commits.
                _stmt.executeUpdateDelete();
                _db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                _db.endTransaction();
            }
        } finally {
            // The statement is handed back in the outer finally, whether the update commits or
            // throws.
            _sharedStatement.release(_stmt);
        }
    }
}
