/*
 * Runs one shared DELETE statement in its own transaction on the track DAO's database, binding the
 * release id as the only parameter, and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes every track of one release through the DAO's shared delete statement. Kind 1,
 * TrackDaoImpl, is the only kind.
 */
public final class SimpleCallableAdapter implements Callable {
    public final int kind;
    public final TrackDaoImpl dao;
    public final String releaseId;

    public SimpleCallableAdapter(int kind, TrackDaoImpl dao, String releaseId) {
        this.kind = kind;
        this.dao = dao;
        this.releaseId = releaseId;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase _db = dao.__db;
        SupportSQLiteStatement _stmt = dao.__deleteAdapterOfTrackEntity.acquire();
        // Once past this binding, the outer finally hands the statement back to the DAO's shared
        // pool even when the delete or the transaction throws.
        _stmt.bindString(1, releaseId);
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
            dao.__deleteAdapterOfTrackEntity.release(_stmt);
        }
    }
}
