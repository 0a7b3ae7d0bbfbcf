/*
 * Runs one actor update as a Room callable: it borrows the DAO's shared bio-update statement,
 * binds the four values, executes the statement inside a transaction and hands it back. It returns
 * Unit so that a Kotlin caller awaiting a Unit result gets one.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Sets name, bio_summary and bio_content of one actor; values bind in placeholder order, actor_id
 * last, and a null value binds NULL.
 */
public final class UpdateActorBioCallable implements Callable {
    public final ActorDaoImpl dao;
    public final String[] values;

    public UpdateActorBioCallable(ActorDaoImpl dao, String name, String bioSummary, String bioContent, String actorId) {
        this.dao = dao;
        // Array order is bind order. For example, {name, null, content, id} binds name at 1, NULL
        // at 2, content at 3 and id at 4.
        this.values = new String[] { name, bioSummary, bioContent, actorId };
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement statement = this.dao.actorBioUpdateAdapter;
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
                // When executeUpdateDelete throws, this mark is skipped, so endTransaction rolls
                // the update back and the exception reaches the caller.
                db.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            // This sits in the outer finally, so the shared statement goes back to the DAO even
            // when the transaction fails, and the next call can reuse it.
            statement.release(acquire);
        }
    }
}
