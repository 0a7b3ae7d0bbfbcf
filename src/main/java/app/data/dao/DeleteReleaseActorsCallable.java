/*
 * Binds the release id to slot 1 of the DAO's shared release_actor delete statement. It then runs
 * the delete in its own transaction and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Deletes every release_actor row of one release through ActorDaoImpl.
 */
public final class DeleteReleaseActorsCallable implements Callable {
    public final int kind;
    public final ActorDaoImpl dao;
    public final String releaseId;

    public DeleteReleaseActorsCallable(int kind, ActorDaoImpl dao, String releaseId) {
        this.kind = kind;
        this.dao = dao;
        this.releaseId = releaseId;
    }

    @Override
    public final Object call() {
        ReleaseActorDeleteAdapter statement = this.dao.releaseActorDeleteAdapter;
        RoomDatabase db = this.dao.database;
        SupportSQLiteStatement acquire = statement.acquire();
        acquire.bindString(1, this.releaseId);
        try {
            db.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // A delete that throws skips this line, so the transaction rolls back.
                db.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            // The statement goes back to the DAO on every path, so the next call can acquire it
            // again.
            statement.release(acquire);
        }
    }
}
