package app.data.dao;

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
        y0.u_2 sharedStatement = bookmarkDao2.deleteUserBookmarksByReleaseQuery;
        y0.o_2 roomDatabase = bookmarkDao2.database;
        C0.f_2 acquire = sharedStatement.a();
        // Position 1 is the user id and position 2 the release id, in the order of the query's
        // joins.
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
            // Hands the statement back on every path, including a failed execution.
            sharedStatement.c(acquire);
        }
    }
}
