/*
 * Writes the whole list through releaseActorInsertAdapter inside one transaction and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts a list of release_actor rows through ActorDaoImpl, replacing conflicting rows.
 */
public final class DatabaseWriteCallable implements Callable {
    public final ActorDaoImpl dao;
    public final List entities;

    public DatabaseWriteCallable(ActorDaoImpl dao, List entities) {
        this.dao = dao;
        this.entities = entities;
    }

    @Override
    public final Object call() {
        RoomDatabase db = this.dao.database;
        db.beginTransaction();
        try {
            this.dao.releaseActorInsertAdapter.insert(this.entities);
            // Reached only after every entity is inserted, so a failure partway through leaves
            // none of the list behind.
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
