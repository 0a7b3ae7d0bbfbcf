package app.data.dao;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * For callableId 0, dao is a BannerDaoImpl and value is the link list. Otherwise dao is a
 * ReleaseDao and value is the userId string bound at index 1.
 */
public final class NorleRelBannerTaskCallable implements Callable {
    public final int callableId;

    public final Object value;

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
                final y0.o_2 _database = banners.database;
                _database.c();
                try {
                    // p is reached only if every link was inserted; k runs in finally.
                    banners.norleRelBannerInsertAdapter.f((List) value);
                    _database.p();
                    return Unit.INSTANCE;
                } finally {
                    _database.k();
                }
            }

            default: {
                ReleaseDao _this = (ReleaseDao) dao;
                final y0.u_2 _stmt = _this.deleteFavoriteByUserStatement;
                final y0.o_2 _database2 = _this.database;
                final C0.f_2 _internalStmt = _stmt.a();
                _internalStmt.n(1, (String) value);
                // The outer finally passes the statement back to _stmt after the inner finally has
                // run. This happens even when the delete throws.
                try {
                    _database2.c();
                    try {
                        _internalStmt.p();
                        _database2.p();
                        return Unit.INSTANCE;
                    } finally {
                        _database2.k();
                    }
                } finally {
                    _stmt.c(_internalStmt);
                }
            }
        }
    }
}
