package app.data.dao;

import java.util.concurrent.Callable;

/**
 * Runs the release group DAO's shared deletePendingRemovalQuery statement with three bound
 * arguments.
 */
public final class RatingUpdateCallable implements Callable {
    public final ReleaseGroupDaoImpl releaseGroupDao;
    public final String spotifyUserId;
    public final String spotifyReleaseGroupId;
    public final String ratingId;

    public RatingUpdateCallable(ReleaseGroupDaoImpl releaseGroupDao, String spotifyUserId, String spotifyReleaseGroupId, String ratingId) {
        this.releaseGroupDao = releaseGroupDao;
        this.spotifyUserId = spotifyUserId;
        this.spotifyReleaseGroupId = spotifyReleaseGroupId;
        this.ratingId = ratingId;
    }

    @Override
    public final Object call() throws Exception {
        ReleaseGroupDaoImpl releaseGroupDao = this.releaseGroupDao;
        y0.u_2 sharedStatement = releaseGroupDao.deletePendingRemovalQuery;
        y0.o_2 roomDatabase = releaseGroupDao.database;
        C0.f_2 statement = sharedStatement.a();
        // Bound in placeholder order: user id, release group id, then rating id.
        statement.n(1, spotifyUserId);
        statement.n(2, spotifyReleaseGroupId);
        statement.n(3, ratingId);
        D7.y_2 unit;
        try {
            // p() is reached only if the statement ran without throwing. k() runs either way.
            roomDatabase.c();
            try {
                statement.p();
                roomDatabase.p();
                unit = D7.y_2.a;
            } finally {
                roomDatabase.k();
            }
        } finally {
            // The outer finally returns the statement through c() even when c() on the database
            // throws.
            sharedStatement.c(statement);
        }
        return unit;
    }
}
