/*
 * Binds the release id to slot 1 and the user id to slot 2 of the shared deleteByReleaseUser
 * statement. It then runs the delete in one transaction and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes every download row of one release for one user through deleteByReleaseUser.
 */
public final class DeleteReleaseCallable implements Callable {
    public final DownloadDaoImpl dao;
    public final String releaseId;
    public final String userId;

    public DeleteReleaseCallable(DownloadDaoImpl dao, String releaseId, String userId) {
        this.dao = dao;
        this.releaseId = releaseId;
        this.userId = userId;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement _sharedStatement = dao.deleteByReleaseUser;
        RoomDatabase _db = dao.db;
        // Both values are bound right after acquire, before the transaction begins.
        SupportSQLiteStatement _stmt = _sharedStatement.acquire();
        _stmt.bindString(1, releaseId);
        _stmt.bindString(2, userId);
        try {
            _db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // A delete that throws skips this line, so endTransaction rolls back.
                _db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                _db.endTransaction();
            }
        } finally {
            // Sits in the outer finally, so the shared statement is returned whether the delete
            // commits or throws.
            _sharedStatement.release(_stmt);
        }
    }
}
