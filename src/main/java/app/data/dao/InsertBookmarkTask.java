package app.data.dao;

import androidx.room.RoomDatabase;
import app.database.entity.BookmarkEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes one bookmark row in a transaction. INSERT OR REPLACE overwrites a row with the same
 * bookmark_id. Kind 0, BookmarkDao2, is the only kind.
 */
public final class InsertBookmarkTask implements Callable {
    public final int kind;
    public final BookmarkDao2 dao;
    public final BookmarkEntity argument;

    public InsertBookmarkTask(int kind, BookmarkDao2 dao, BookmarkEntity argument) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            dao.insertAdapter.insert(argument);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
