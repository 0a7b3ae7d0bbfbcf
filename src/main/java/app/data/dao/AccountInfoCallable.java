/*
 * When called, runs the DAO's prepared delete-recent-by-user statement for one user against the
 * DAO's database through DaoWrites.execute and returns what that gives.
 */
package app.data.dao;

import java.util.concurrent.Callable;

/**
 * Deletes all recent releases of a user through ReleaseDao.deleteRecentByUserStatement.
 */
final class AccountInfoCallable implements Callable<Object> {
    private final ReleaseDao dao;
    private final String userId;

    AccountInfoCallable(int kind, ReleaseDao dao, String userId) {
        this.dao = dao;
        this.userId = userId;
    }

    @Override
    public Object call() {
        return DaoWrites.execute(dao.database, dao.deleteRecentByUserStatement, userId);
    }
}
