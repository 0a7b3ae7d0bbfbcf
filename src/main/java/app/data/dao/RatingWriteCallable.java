/*
 * Inserts through one of two DAOs' insertAdapter inside a transaction and returns Unit. Kind 0
 * writes one RatingEntity through RatingDaoImpl; any other kind writes a List through
 * UserFeatureDaoImpl.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;
import java.util.List;
import java.util.concurrent.Callable;

import app.database.entity.RatingEntity;

public final class RatingWriteCallable implements Callable {
    public final int kind;
    public final Object dao;
    /**
     * A RatingEntity for kind 0 and a List for other kinds. A mismatch fails the cast with
     * ClassCastException.
     */
    public final Object entity;

    public RatingWriteCallable(int kind, Object dao, Object entity) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                RatingDaoImpl ratingDao = (RatingDaoImpl) this.dao;
                RoomDatabase roomDatabase = ratingDao.database;
                // setTransactionSuccessful() is reached only after the insert returns normally. endTransaction() always runs.
                roomDatabase.beginTransaction();
                try {
                    ratingDao.insertAdapter.insert((RatingEntity) entity);
                    roomDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            default: {
                UserFeatureDaoImpl featureDao = (UserFeatureDaoImpl) this.dao;
                RoomDatabase roomDatabase = featureDao.database;
                roomDatabase.beginTransaction();
                try {
                    // The whole list goes into one transaction, so a failure part-way through
                    // rolls back every row of it.
                    featureDao.insertAdapter.insert((List) entity);
                    roomDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }
}
