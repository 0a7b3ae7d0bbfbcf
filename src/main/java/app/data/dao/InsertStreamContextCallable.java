/*
 * Inserts one StreamContextEntity through the DAO's insert adapter inside a transaction and
 * returns Unit, so StreamContextDao.saveProfile can hand it to Room's coroutine helper. The insert
 * commits only when it returns without an exception.
 */
package app.data.dao;

import kotlin.Unit;
import app.database.entity.StreamContextEntity;
import java.util.concurrent.Callable;

public final class InsertStreamContextCallable implements Callable<Unit> {
    public final StreamContextDao dao;

    public final StreamContextEntity context;

    public InsertStreamContextCallable(StreamContextDao dao, StreamContextEntity context) {
        this.dao = dao;
        this.context = context;
    }

    @Override
    public final Unit call() throws Exception {
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(context);
            dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
