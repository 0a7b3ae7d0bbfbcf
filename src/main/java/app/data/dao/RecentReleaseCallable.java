/*
 * Delegates to DaoWrites.insert with ReleaseDao's database and its recent-release insertion
 * adapter, and returns whatever that helper returns.
 */
package app.data.dao;

import app.database.entity.RecentReleaseEntity;
import java.util.concurrent.Callable;

/**
 * Inserts one recent_release row. In its own transaction.
 */
final class RecentReleaseCallable implements Callable<Object> {
    private final ReleaseDao dao;
    private final RecentReleaseEntity entity;

    RecentReleaseCallable(int kind, ReleaseDao dao, RecentReleaseEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Object call() {
        return DaoWrites.insert(dao.database, dao.recentReleaseInsertAdapter, entity);
    }
}
