package app.data.dao;

import androidx.room.RoomDatabase;

import app.database.entity.MediaProgressEntity;

import java.util.concurrent.Callable;

/**
 * Writes one progress row through MediaProgressDaoImpl: kind 0 inserts it, any other kind updates
 * the row with the same user, entity and type.
 */
public final class UpsertCallable implements Callable {
    public final int kind;
    public final MediaProgressDaoImpl dao;
    public final MediaProgressEntity progress;

    public UpsertCallable(int kind, MediaProgressDaoImpl dao, MediaProgressEntity progress) {
        this.kind = kind;
        this.dao = dao;
        this.progress = progress;
    }

    @Override
    public final Object call() {
        RoomDatabase db = this.dao.database;
        db.beginTransaction();
        try {
            if (this.kind == 0) {
                this.dao.insertAdapter.insert(this.progress);
            } else {
                this.dao.updateAdapter.handle(this.progress);
            }
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
