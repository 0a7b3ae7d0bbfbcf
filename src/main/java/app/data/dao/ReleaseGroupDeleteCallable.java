package app.data.dao;

import java.util.concurrent.Callable;

/**
 * kind 0 treats source as a BannerDaoImpl and runs deleteGroupBannersAdapter. Any other kind
 * treats source as a ReleaseDao and runs deleteWishlistByUserStatement. Both bind id as the only
 * parameter.
 */
public final class ReleaseGroupDeleteCallable implements Callable {

    public final int kind;

    public final Object source;
    public final String id;

    /**
     * Parameter order differs from the other callables here: id comes first, then kind, then
     * source.
     */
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
                    y0.u_2 sharedSQLiteStatement = bannerDao.deleteGroupBannersAdapter;
                    y0.o_2 database = bannerDao.database;
                    C0.f_2 acquire = sharedSQLiteStatement.a();
                    acquire.n(1, this.id);
                    D7.y_2 unit;
                    try {
                        database.c();
                        try {
                            acquire.p();
                            database.p();
                            unit = D7.y_2.a;
                        } finally {
                            // k in the finally runs even if p throws. database.p() runs only after
                            // acquire.p() succeeds.
                            database.k();
                        }
                    } finally {
                        // The acquired statement goes back through c on every path, including when
                        // c or p throws.
                        sharedSQLiteStatement.c(acquire);
                    }
                    return unit;
                }
            default:
                {
                    ReleaseDao releaseDao = (ReleaseDao) this.source;
                    y0.u_2 sharedSQLiteStatement = releaseDao.deleteWishlistByUserStatement;
                    y0.o_2 database = releaseDao.database;
                    C0.f_2 acquire = sharedSQLiteStatement.a();
                    acquire.n(1, this.id);
                    D7.y_2 unit;
                    try {
                        database.c();
                        try {
                            acquire.p();
                            database.p();
                            unit = D7.y_2.a;
                        } finally {
                            database.k();
                        }
                    } finally {
                        sharedSQLiteStatement.c(acquire);
                    }
                    return unit;
                }
        }
    }
}
