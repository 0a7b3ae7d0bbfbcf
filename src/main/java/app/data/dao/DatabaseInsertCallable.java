/*
 * Inserts the single PlaybackSpeedEntity through the DAO's insert adapter inside one transaction
 * and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import app.database.entity.PlaybackSpeedEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts one playback speed row inside a transaction.
 */
public final class DatabaseInsertCallable implements Callable {
    public final PlaybackSpeedDaoImpl dao;
    public final PlaybackSpeedEntity entity;

    public DatabaseInsertCallable(int kind, PlaybackSpeedDaoImpl dao, PlaybackSpeedEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            this.dao.insertAdapter.insert(this.entity);
            // Commits only when insert returns normally. On an exception, endTransaction rolls
            // back and the exception reaches the caller.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
