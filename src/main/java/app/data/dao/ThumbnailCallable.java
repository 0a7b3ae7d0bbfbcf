/*
 * Keeps the series id from construction and, when called, passes it with the DAO's database and
 * delete statement to DaoWrites.execute, returning that helper's result.
 */
package app.data.dao;

import java.util.concurrent.Callable;

/**
 * Deletes all series links of a series through ReleaseDao.deleteSeriesReleaseStatement.
 */
final class ThumbnailCallable implements Callable<Object> {
    private final ReleaseDao dao;
    private final String seriesId;

    ThumbnailCallable(int kind, ReleaseDao dao, String seriesId) {
        this.dao = dao;
        this.seriesId = seriesId;
    }

    @Override
    public Object call() {
        return DaoWrites.execute(dao.database, dao.deleteSeriesReleaseStatement, seriesId);
    }
}
