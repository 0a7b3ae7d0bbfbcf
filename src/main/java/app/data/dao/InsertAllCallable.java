package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts a list of DownloadItemEntity rows in one transaction through the DAO's insertion adapter
 * (INSERT OR REPLACE). Kind 0, the download table, is the only kind.
 */
public final class InsertAllCallable implements Callable {
    public final int kind;
    public final DownloadDaoImpl dao;
    public final List items;

    public InsertAllCallable(int kind, DownloadDaoImpl dao, List items) {
        this.kind = kind;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object call() throws Exception {
        dao.db.beginTransaction();
        try {
            dao.insertionAdapter.insert((Iterable) items);
            dao.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.db.endTransaction();
        }
    }
}
