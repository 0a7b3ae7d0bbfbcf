package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes the speed row of one user through the shared delete statement; a null user id binds
 * NULL, which the statement's IS comparison matches.
 */
public final class PlaybackSpeedDeleteCallable implements Callable {
    public final PlaybackSpeedDaoImpl dao;
    public final String userId;

    public PlaybackSpeedDeleteCallable(int kind, PlaybackSpeedDaoImpl dao, String userId) {
        this.dao = dao;
        this.userId = userId;
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.dao.database;
        SupportSQLiteStatement statement = this.dao.deleteAdapter.acquire();
        if (this.userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, this.userId);
        }
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            this.dao.deleteAdapter.release(statement);
        }
    }
}
