package app.data.dao;

import java.util.concurrent.Callable;

/**
 * Binds first as parameter 1 and second as parameter 2 of deleteRecentByReleaseStatement. Swapping
 * them changes which rows the statement matches.
 */
public final class UpdateTwoStringsCallable implements Callable {
    public final ReleaseDao database;
    public final String first;
    public final String second;

    public UpdateTwoStringsCallable(ReleaseDao releaseDao, String first, String second) {
        this.database = releaseDao;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws Exception {
        ReleaseDao this_ReleaseDao = this.database;
        y0.u_2 _sharedSQLiteStatement = this_ReleaseDao.deleteRecentByReleaseStatement;
        y0.o_2 _db = this_ReleaseDao.database;
        C0.f_2 _stmt = _sharedSQLiteStatement.a();
        _stmt.n(1, this.first);
        _stmt.n(2, this.second);
        // k() runs in the inner finally. The statement is handed back with c(_stmt) in the outer
        // finally, even when execution throws.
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
            _sharedSQLiteStatement.c(_stmt);
        }
    }
}
