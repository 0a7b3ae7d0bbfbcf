/*
 * Holds the user id until call, then passes the DAO's database and shared statement with that id
 * to DaoWrites.execute and returns whatever that helper returns.
 */
package app.data.dao;

import java.util.concurrent.Callable;

/**
 * Deletes all reviewed releases of a user through ReleaseDao.deleteReviewedByUserStatement.
 */
final class ReleaseRetryCallable implements Callable<Object> {
    private final ReleaseDao dao;
    private final String userId;

    ReleaseRetryCallable(ReleaseDao dao, String userId) {
        this.dao = dao;
        this.userId = userId;
    }

    @Override
    public Object call() {
        return DaoWrites.execute(dao.database, dao.deleteReviewedByUserStatement, userId);
    }
}
