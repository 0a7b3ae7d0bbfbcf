/*
 * Inserts a list of bookmark links as one Callable: it opens a transaction on the DAO's Room
 * database, inserts through the link adapter, commits, and returns Unit.INSTANCE.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import app.database.entity.UserBookmarkEntity;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes a list of user_bookmark links in one transaction through the link adapter. Kind 0,
 * BookmarkDao2, is the only kind.
 */
public final class InsertBookmarkEntitiesTask implements Callable {
    public final int kind;
    public final BookmarkDao2 dao;
    public final List<UserBookmarkEntity> argument;

    public InsertBookmarkEntitiesTask(int kind, BookmarkDao2 dao, List<UserBookmarkEntity> argument) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            dao.userBookmarkInsertAdapter.insert(argument);
            // Marking success before endTransaction is what commits; if insert throws, this line
            // is skipped and endTransaction rolls back every link in the list.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
