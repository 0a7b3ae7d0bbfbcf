/*
 * Runs the DAO's shared deleteAll statement inside its own transaction and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Empties the download table for every user through deleteAll.
 */
public final class ClearAllCallable implements Callable {
    public final DownloadDaoImpl dao;

    public ClearAllCallable(DownloadDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement _sharedStatement = dao.deleteAll;
        RoomDatabase _db = dao.db;
        // The statement is acquired before the transaction starts. The outer finally always hands
        // it back, even when the delete throws.
        SupportSQLiteStatement _stmt = _sharedStatement.acquire();
        try {
            _db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Without this mark, endTransaction rolls back, so a delete that throws leaves the
                // table unchanged.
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
