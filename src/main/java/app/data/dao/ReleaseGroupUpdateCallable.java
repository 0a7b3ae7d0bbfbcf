package app.data.dao;

import java.util.concurrent.Callable;

/**
 * Binds releaseId, genre and releaseGroupId in that order to parameters 1 to 3 of the dao's
 * updateAdapter statement.
 */
public final class ReleaseGroupUpdateCallable implements Callable {
    public final RatingDaoImpl dao;
    public final String genre;
    public final String releaseGroupId;
    public final int releaseId;

    /**
     * Argument order: i binds to parameter 1, str to 2 and str2 to 3.
     */
    public ReleaseGroupUpdateCallable(RatingDaoImpl dao, int i, String str, String str2) {
        this.dao = dao;
        this.releaseId = i;
        this.genre = str;
        this.releaseGroupId = str2;
    }

    @Override
    public final Object call() throws Exception {
        y0.u_2 sharedSQLiteStatement = this.dao.updateAdapter;
        y0.o_2 database = this.dao.database;
        C0.f_2 acquire = sharedSQLiteStatement.a();
        acquire.D(1, this.releaseId);
        // A null genre goes through Z instead of n.
        if (this.genre == null) {
            acquire.Z(2);
        } else {
            acquire.n(2, this.genre);
        }
        acquire.n(3, this.releaseGroupId);
        try {
            database.c();
            try {
                acquire.p();
                database.p();
                return D7.y_2.a;
            } finally {
                // k sits in a finally so it runs even when p throws. database.p() is reached only
                // after acquire.p() returns.
                database.k();
            }
        } finally {
            // c gets the acquired statement back on every path, failures included.
            sharedSQLiteStatement.c(acquire);
        }
    }
}
