package app.data.dao;

import java.util.concurrent.Callable;

/**
 * Executes the parameterless delete of all mime_type rows through the shared deleteAdapter
 * statement.
 */
public final class DeleteMimeTypesCallable implements Callable {
    public final MimeTypeDaoImpl dao;

    public DeleteMimeTypesCallable(MimeTypeDaoImpl mimeTypeDaoImpl) {
        this.dao = mimeTypeDaoImpl;
    }

    @Override
    public final Object call() throws Exception {
        MimeTypeDaoImpl this_MimeTypeDaoImpl = this.dao;
        y0.u_2 _sharedSQLiteStatement = this_MimeTypeDaoImpl.deleteAdapter;
        y0.o_2 _db = this_MimeTypeDaoImpl.database;
        C0.f_2 _stmt = _sharedSQLiteStatement.a();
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
