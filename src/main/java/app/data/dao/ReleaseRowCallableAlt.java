/*
 * Captures the user id at construction, and on call hands the database, the borrowed-release
 * delete statement and that id to DaoWrites.execute, returning its result.
 */
package app.data.dao;

import java.util.concurrent.Callable;

/**
 * Deletes all borrowed releases of a user through ReleaseDao.deleteBorrowedByUserStatement.
 */
final class ReleaseRowCallableAlt implements Callable<Object> {
    private final ReleaseDao dao;
    private final String userId;

    ReleaseRowCallableAlt(int kind, ReleaseDao dao, String userId) {
        this.dao = dao;
        this.userId = userId;
    }

    @Override
    public Object call() {
        return DaoWrites.execute(dao.database, dao.deleteBorrowedByUserStatement, userId);
    }
}
