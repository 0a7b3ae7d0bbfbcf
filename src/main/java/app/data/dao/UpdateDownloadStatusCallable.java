package app.data.dao;

import app.database.converter.Converters;
import app.media.model.DownloadStatus2;

import java.util.concurrent.Callable;

/**
 * Binds id as parameter 1 and the converted status as parameter 2 of deleteUserStatusQuery. It
 * then executes the statement between c() and k().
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
        y0.u_2 _sharedSQLiteStatement = this_DownloadDaoImpl.deleteUserStatusQuery;
        y0.o_2 _db = this_DownloadDaoImpl.database;
        C0.f_2 _stmt = _sharedSQLiteStatement.a();
        _stmt.n(1, this.id);
        DownloadStatus2 _tmp = this.status;
        // getClass() only dereferences converters, so a null field fails here with
        // NullPointerException. The conversion itself is static.
        this_DownloadDaoImpl.converters.getClass();
        String _tmp_1 = Converters.fromDownloadStatus(_tmp);
        // A status the converter maps to null is bound with Z(2) rather than n(2, ...).
        if (_tmp_1 == null) {
            _stmt.Z(2);
        } else {
            _stmt.n(2, _tmp_1);
        }
        try {
            _db.c();
            try {
                _stmt.p();
                _db.p();
                return D7.y_2.a;
            } finally {
                _db.k();
            }
        } finally {
            // The outer finally hands the statement back with c(_stmt), even when c(), the
            // execution or k() throws.
            _sharedSQLiteStatement.c(_stmt);
        }
    }
}
