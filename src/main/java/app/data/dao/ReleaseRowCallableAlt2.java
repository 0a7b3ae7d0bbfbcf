package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts reviewed_release rows. All of them or none, in one transaction.
 */
final class ReleaseRowCallableAlt2 implements Callable<Object> {
    private final ReleaseDao dao;
    private final List entities;

    ReleaseRowCallableAlt2(int kind, ReleaseDao dao, List entities) {
        this.dao = dao;
        this.entities = entities;
    }

    @Override
    public Object call() {
        return DaoWrites.insert(dao.database, dao.reviewedReleaseInsertAdapter, entities);
    }
}
