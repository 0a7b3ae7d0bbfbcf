/*
 * Passes the user id as the only bound argument, slot 1, to DaoWrites.execute, which runs the
 * delete in its own transaction and returns Unit.
 */
package app.data.dao;

import java.util.concurrent.Callable;

/**
 * Deletes all wishlist releases of a user through ReleaseDao.deleteWishlistByUserStatement.
 */
final class DownloadRepositoryCallable implements Callable<Object> {
    private final ReleaseDao dao;
    private final String userId;

    DownloadRepositoryCallable(String userId, int kind, ReleaseDao dao) {
        this.dao = dao;
        this.userId = userId;
    }

    @Override
    public Object call() {
        return DaoWrites.execute(dao.database, dao.deleteWishlistByUserStatement, userId);
    }
}
