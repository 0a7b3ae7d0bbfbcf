/*
 * Inserts the whole feature list through the DAO's insert adapter inside one transaction and
 * returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts a list of release features through ReleaseFeatureDaoImpl, replacing conflicting rows.
 */
public final class DaoInsertCallable implements Callable {
    public final int kind;
    public final ReleaseFeatureDaoImpl dao;
    public final List features;

    public DaoInsertCallable(int kind, ReleaseFeatureDaoImpl dao, List features) {
        this.kind = kind;
        this.dao = dao;
        this.features = features;
    }

    @Override
    public final Object call() {
        RoomDatabase db = this.dao.database;
        db.beginTransaction();
        try {
            this.dao.insertAdapter.insert(this.features);
            // Reached only when every insert succeeded. An exception skips it, so endTransaction
            // rolls back the whole batch and the exception propagates.
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
