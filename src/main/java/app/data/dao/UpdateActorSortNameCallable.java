/*
 * Runs one actor name update as a Room callable: it takes the DAO's shared name-update statement,
 * binds three values, executes the statement in its own transaction and releases it. It returns
 * Unit for a Kotlin caller.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Sets name and sort_name of one actor; values bind in placeholder order, actor_id
 * last, and a null value binds NULL.
 */
public final class UpdateActorSortNameCallable implements Callable {
    public final ActorDaoImpl dao;
    public final String[] values;

    public UpdateActorSortNameCallable(ActorDaoImpl dao, String name, String sortName, String actorId) {
        this.dao = dao;
        // Three values bind at 1 to 3. For example, {name, null, id} binds name at 1, NULL at 2
        // and id at 3.
        this.values = new String[] { name, sortName, actorId };
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement statement = this.dao.actorNameUpdateAdapter;
        RoomDatabase db = this.dao.database;
        SupportSQLiteStatement acquire = statement.acquire();
        for (int i = 0; i < this.values.length; i++) {
            if (this.values[i] == null) {
                acquire.bindNull(i + 1);
            } else {
                acquire.bindString(i + 1, this.values[i]);
            }
        }
        try {
            db.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Reached only when the update succeeds. Otherwise endTransaction rolls it back.
                db.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            // Because the release sits outside the transaction's try, the statement returns to the
            // DAO whether the update commits or fails.
            statement.release(acquire);
        }
    }
}
