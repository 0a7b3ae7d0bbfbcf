/*
 * Wraps a single UPDATE in a Room transaction: the shared statement is taken from the DAO, bound,
 * executed and handed back. The method returns Unit for a Kotlin caller.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.converter.Converters;
import app.media.model.DownloadStatus2;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Sets every download row of one release and user to PROCESSING through updateStatusByReleaseUser.
 * The status binds at 1, the release at 2 and the user at 3.
 */
public final class ReleaseStatusCallable implements Callable {
    public final DownloadDaoImpl dao;
    public final String releaseId;
    public final String userId;

    public ReleaseStatusCallable(DownloadDaoImpl dao, String releaseId, String userId) {
        this.dao = dao;
        this.releaseId = releaseId;
        this.userId = userId;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement _sharedStatement = dao.updateStatusByReleaseUser;
        RoomDatabase _db = dao.db;
        SupportSQLiteStatement _stmt = _sharedStatement.acquire();
        // The converter may return null, in which case parameter 1 is bound as SQL NULL instead of
        // a string.
        String _tmp = Converters.fromStatus(DownloadStatus2.PROCESSING);
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, _tmp);
        }
        _stmt.bindString(2, releaseId);
        _stmt.bindString(3, userId);
        // The statement is acquired and bound before the outer try, and the outer finally returns
        // it to the shared pool even if the transaction throws.
        try {
            _db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                _db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                _db.endTransaction();
            }
        } finally {
            _sharedStatement.release(_stmt);
        }
    }
}
