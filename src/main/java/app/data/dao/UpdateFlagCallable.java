package app.data.dao;

import java.util.concurrent.Callable;

public final class UpdateFlagCallable implements Callable {
    public final ReleaseDao database;
    public final boolean flag;
    public final String first;
    public final String second;

    public UpdateFlagCallable(ReleaseDao releaseDao, boolean flag, String first, String second) {
        this.database = releaseDao;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws Exception {
        ReleaseDao this_ReleaseDao = this.database;
        y0.u_2 _sharedSQLiteStatement = this_ReleaseDao.updatePurchasedStatement;
        y0.o_2 _db = this_ReleaseDao.database;
        C0.f_2 _stmt = _sharedSQLiteStatement.a();
        // The boolean is bound as 1 or 0 in parameter 1, with first and second as parameters 2 and
        // 3. This order must match the SQL of updatePurchasedStatement.
        _stmt.D(1, (long) (this.flag ? 1 : 0));
        _stmt.n(2, this.first);
        _stmt.n(3, this.second);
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
            // The statement is handed back with c(_stmt) even if c(), execution or k() throws.
            _sharedSQLiteStatement.c(_stmt);
        }
    }
}
