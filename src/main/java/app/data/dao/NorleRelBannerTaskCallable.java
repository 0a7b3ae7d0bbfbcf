/*
 * Runs one of two writes chosen by callableId. Id 0 inserts the list in value as
 * banner_group_banner link rows through a BannerDaoImpl. Any other id deletes through ReleaseDao's
 * deleteFavoriteByUserStatement, with value as its one string argument. Both branches finish with
 * Unit after their own transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class NorleRelBannerTaskCallable implements Callable {
    public final int callableId;

    public final Object value;

    /**
     * call() casts this to BannerDaoImpl or ReleaseDao, so it has to fit callableId.
     */
    public final Object dao;

    public NorleRelBannerTaskCallable(final Object dao, final Serializable value, final int callableId) {
        this.callableId = callableId;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object call() {
        switch (callableId) {
            case 0: {
                BannerDaoImpl banners = (BannerDaoImpl) dao;
                final RoomDatabase _database = banners.database;
                _database.beginTransaction();
                try {
                    // setTransactionSuccessful is reached only if every link was inserted;
                    // endTransaction runs in finally.
                    banners.norleRelBannerInsertAdapter.insert((List) value);
                    _database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    _database.endTransaction();
                }
            }

            default: {
                ReleaseDao _this = (ReleaseDao) dao;
                final SharedSQLiteStatement _stmt = _this.deleteFavoriteByUserStatement;
                final RoomDatabase _database2 = _this.database;
                // Acquired and bound before the transaction starts; the outer finally hands it
                // back even when beginTransaction or the delete throws.
                final SupportSQLiteStatement _internalStmt = _stmt.acquire();
                _internalStmt.bindString(1, (String) value);
                try {
                    _database2.beginTransaction();
                    try {
                        // The count of deleted rows is dropped; callers only get Unit.
                        _internalStmt.executeUpdateDelete();
                        _database2.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        _database2.endTransaction();
                    }
                } finally {
                    _stmt.release(_internalStmt);
                }
            }
        }
    }
}
