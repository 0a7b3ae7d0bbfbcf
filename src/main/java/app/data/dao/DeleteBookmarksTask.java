package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

/**
 * Deletes the bookmark rows for one user and release. DeleteUserBookmarksTask is the matching task
 * for the user_bookmark links.
 */
public final class DeleteBookmarksTask implements Callable {
    public final BookmarkDao2 dao;
    public final String userId;
    public final String releaseId;

    public DeleteBookmarksTask(BookmarkDao2 dao, String userId, String releaseId) {
        this.dao = dao;
        this.userId = userId;
        this.releaseId = releaseId;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        BookmarkDao2 bookmarkDao2 = this.dao;
        SharedSQLiteStatement sharedStatement = bookmarkDao2.deleteBookmarksByReleaseQuery;
        RoomDatabase roomDatabase = bookmarkDao2.database;
        SupportSQLiteStatement acquire = sharedStatement.acquire();
        // Position 1 is the user id and position 2 the release id, as the query's joins expect.
        acquire.bindString(1, this.userId);
        acquire.bindString(2, this.releaseId);
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // Runs even if beginTransaction() or setTransactionSuccessful() throws, so the statement always goes back.
            sharedStatement.release(acquire);
        }
    }
}
