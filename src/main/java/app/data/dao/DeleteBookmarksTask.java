package app.data.dao;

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
        y0.u_2 sharedStatement = bookmarkDao2.deleteBookmarksByReleaseQuery;
        y0.o_2 roomDatabase = bookmarkDao2.database;
        C0.f_2 acquire = sharedStatement.a();
        // Position 1 is the user id and position 2 the release id, as the query's joins expect.
        acquire.n(1, this.userId);
        acquire.n(2, this.releaseId);
        try {
            roomDatabase.c();
            try {
                acquire.p();
                roomDatabase.p();
                return D7.y_2.a;
            } finally {
                roomDatabase.k();
            }
        } finally {
            // Runs even if c() or p() throws, so the statement always goes back.
            sharedStatement.c(acquire);
        }
    }
}
