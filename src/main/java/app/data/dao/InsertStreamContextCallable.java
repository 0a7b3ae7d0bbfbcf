package app.data.dao;

import app.database.entity.StreamContextEntity;
import java.util.concurrent.Callable;

/**
 * Writes one stream context inside a c/p/k bracket. k runs in finally, so it follows c even when e
 * throws and p is skipped.
 */
public final class InsertStreamContextCallable implements Callable<D7.y_2> {
    public final StreamContextDao dao;

    public final StreamContextEntity context;

    public InsertStreamContextCallable(StreamContextDao dao, StreamContextEntity context) {
        this.dao = dao;
        this.context = context;
    }

    @Override
    public final D7.y_2 call() throws Exception {
        dao.database.c();
        try {
            dao.insertAdapter.e(context);
            dao.database.p();
            return D7.y_2.a;
        } finally {
            dao.database.k();
        }
    }
}
