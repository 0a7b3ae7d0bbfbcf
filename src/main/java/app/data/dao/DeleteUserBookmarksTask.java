package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class DeleteUserBookmarksTask implements Callable {
    public final BookmarkDao2 dao;
    public final String userId;
    public final String releaseId;

    /**
     * Clears the user_bookmark links for one user and release. DeleteBookmarksTask is the matching
     * task for the bookmark rows.
     */
    public DeleteUserBookmarksTask(BookmarkDao2 dao, String userId, String releaseId) {
        this.dao = dao;
        this.userId = userId;
        this.releaseId = releaseId;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        BookmarkDao2 bookmarkDao2 = this.dao;
        SharedSQLiteStatement sharedStatement = bookmarkDao2.deleteUserBookmarksByReleaseQuery;
        RoomDatabase roomDatabase = bookmarkDao2.database;
        SupportSQLiteStatement acquire = sharedStatement.acquire();
        // Position 1 is the user id and position 2 the release id, in the order of the query's
        // joins.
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
            // Hands the statement back on every path, including a failed execution.
            sharedStatement.release(acquire);
        }
    }
}
