package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts actor_top_release rows. All of them or none, in one transaction.
 */
final class ReplaceItemsCallable implements Callable<Object> {
    private final ReleaseDao dao;
    private final List entities;

    ReplaceItemsCallable(int kind, ReleaseDao dao, List entities) {
        this.dao = dao;
        this.entities = entities;
    }

    @Override
    public Object call() {
        return DaoWrites.insert(dao.database, dao.actorTopReleaseInsertAdapter, entities);
    }
}
