package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import app.database.converter.Converters;
import app.media.model.DownloadStatus2;

import java.util.concurrent.Callable;

/**
 * Binds id as parameter 1 and the converted status as parameter 2 of deleteUserStatusQuery. It
 * then executes the statement between beginTransaction() and endTransaction().
 */
public final class UpdateDownloadStatusCallable implements Callable {
    public final DownloadDaoImpl database;
    public final String id;
    public final DownloadStatus2 status;

    public UpdateDownloadStatusCallable(DownloadDaoImpl downloadDaoImpl, String id, DownloadStatus2 status) {
        this.database = downloadDaoImpl;
        this.id = id;
        this.status = status;
    }

    @Override
    public final Object call() throws Exception {
        DownloadDaoImpl this_DownloadDaoImpl = this.database;
        SharedSQLiteStatement _sharedSQLiteStatement = this_DownloadDaoImpl.deleteUserStatusQuery;
        RoomDatabase _db = this_DownloadDaoImpl.db;
        SupportSQLiteStatement _stmt = _sharedSQLiteStatement.acquire();
        _stmt.bindString(1, this.id);
        DownloadStatus2 _tmp = this.status;
        // getClass() only dereferences converters, so a null field fails here with
        // NullPointerException. The conversion itself is static.
        this_DownloadDaoImpl.converters.getClass();
        String _tmp_1 = Converters.fromStatus(_tmp);
        // A status the converter maps to null is bound with bindNull(2) rather than bindString(2, ...).
        if (_tmp_1 == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, _tmp_1);
        }
        try {
            _db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                _db.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                _db.endTransaction();
            }
        } finally {
            // The outer finally hands the statement back with release(_stmt), even when beginTransaction(), the
            // execution or endTransaction() throws.
            _sharedSQLiteStatement.release(_stmt);
        }
    }
}
