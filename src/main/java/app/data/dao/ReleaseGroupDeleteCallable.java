/*
 * Runs one single-statement delete, chosen by kind, and binds id as argument 1. Kind 0 uses
 * BannerDaoImpl's deleteGroupBannersAdapter; any other kind uses ReleaseDao's
 * deleteWishlistByUserStatement. Both branches acquire the shared statement, execute it in its own
 * transaction, release it in a finally and return Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class ReleaseGroupDeleteCallable implements Callable {

    /**
     * 0 selects the banner delete; any other value selects the release delete.
     */
    public final int kind;

    /**
     * Cast to BannerDaoImpl or ReleaseDao in call(); if it does not match kind, the cast throws
     * ClassCastException.
     */
    public final Object source;
    public final String id;

    public ReleaseGroupDeleteCallable(String id, int kind, Object source) {
        this.kind = kind;
        this.source = source;
        this.id = id;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                {
                    BannerDaoImpl bannerDao = (BannerDaoImpl) this.source;
                    SharedSQLiteStatement sharedSQLiteStatement = bannerDao.deleteGroupBannersAdapter;
                    RoomDatabase database = bannerDao.database;
                    SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                    // id fills the single placeholder of a statement whose SQL is defined in
                    // BannerDaoImpl.
                    acquire.bindString(1, this.id);
                    Unit unit;
                    try {
                        database.beginTransaction();
                        try {
                            acquire.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            unit = kotlin.Unit.INSTANCE;
                        } finally {
                            // endTransaction() in the finally runs even if the statement throws. database.setTransactionSuccessful() runs only after
                            // acquire.executeUpdateDelete() succeeds.
                            database.endTransaction();
                        }
                    } finally {
                        // Handing the statement back lets the next caller of acquire reuse it,
                        // even when the delete threw.
                        sharedSQLiteStatement.release(acquire);
                    }
                    return unit;
                }
            default:
                {
                    ReleaseDao releaseDao = (ReleaseDao) this.source;
                    SharedSQLiteStatement sharedSQLiteStatement = releaseDao.deleteWishlistByUserStatement;
                    RoomDatabase database = releaseDao.database;
                    SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                    // As in kind 0, id is the only argument; the SQL comes from ReleaseDao.
                    acquire.bindString(1, this.id);
                    Unit unit;
                    try {
                        database.beginTransaction();
                        try {
                            // If this throws, the transaction rolls back with no rows deleted, and
                            // the statement is still released by the outer finally.
                            acquire.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            unit = kotlin.Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    } finally {
                        sharedSQLiteStatement.release(acquire);
                    }
                    return unit;
                }
        }
    }
}
