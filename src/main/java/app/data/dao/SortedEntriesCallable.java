package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts series_release rows. All of them or none, in one transaction.
 */
final class SortedEntriesCallable implements Callable<Object> {
    private final ReleaseDao dao;
    private final List entities;

    SortedEntriesCallable(int kind, ReleaseDao dao, List entities) {
        this.dao = dao;
        this.entities = entities;
    }

    @Override
    public Object call() {
        return DaoWrites.insert(dao.database, dao.seriesReleaseInsertAdapter, entities);
    }
}
