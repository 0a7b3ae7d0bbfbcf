package app.data.dao;

import android.os.CancellationSignal;

import app.database.converter.Converters;
import app.database.entity.BookmarkEntity;
import app.database.entity.UserBookmarkEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over bookmark and user_bookmark. A bookmark reaches a user through a user_bookmark row. It
 * reaches a release when its entity_id equals a track_id whose release_id is that release.
 */
public final class BookmarkDao2 implements BookmarkDao {
    public final y0.o_2 database;
    public final Converters converters;
    public final y0.i_2 insertAdapter;

    public final UserBookmarkInsertAdapter userBookmarkInsertAdapter;
    public final DeleteBookmarkQuery deleteBookmarkQuery;
    public final DeleteUserBookmarkQuery deleteUserBookmarkQuery;
    public final DeleteUserBookmarksByReleaseQuery deleteUserBookmarksByReleaseQuery;
    public final DeleteBookmarksByReleaseQuery deleteBookmarksByReleaseQuery;

    public BookmarkDao2(final y0.o_2 database) {
        this.converters = new Converters();
        this.database = database;
        this.insertAdapter = new y0.i_2(database) {
            @Override
            public final String b() {
                // There are nine parameters. d() binds them by position in this column order, so
                // adding or moving a column means renumbering every bind below.
                return "INSERT OR REPLACE INTO `bookmark` (`bookmark_id`,`entity_type`,`entity_id`,`note`,`added`,`position_type`,`position`,`reader_position_selector`,`reader_position_ratio`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void d(final C0.f_2 statement,
                                final Object item) {
                final BookmarkEntity entity = (BookmarkEntity) item;
                statement.n(1, entity.getId());
                statement.n(2, entity.getEntityType());
                statement.n(3, entity.getEntityId());
                // When a nullable field is null it takes the Z branch, so n, D and s only ever
                // receive non-null values.
                if (entity.getNote() == null) {
                    statement.Z(4);
                } else {
                    statement.n(4, entity.getNote());
                }
                // The added instant is converted to text first. A null conversion result is
                // handled like any other null field.
                final String _tmp = Converters.fromInstant(entity.getAdded());
                if (_tmp == null) {
                    statement.Z(5);
                } else {
                    statement.n(5, _tmp);
                }
                if (entity.getPositionType() == null) {
                    statement.Z(6);
                } else {
                    statement.n(6, entity.getPositionType());
                }
                if (entity.getPosition() == null) {
                    statement.Z(7);
                } else {
                    statement.D(7, entity.getPosition());
                }
                if (entity.getReaderPositionSelector() == null) {
                    statement.Z(8);
                } else {
                    statement.n(8, entity.getReaderPositionSelector());
                }
                if (entity.getReaderPositionRatio() == null) {
                    statement.Z(9);
                } else {
                    statement.s(9, entity.getReaderPositionRatio());
                }
            }
        };
        this.userBookmarkInsertAdapter = new UserBookmarkInsertAdapter(database);
        this.deleteBookmarkQuery = new DeleteBookmarkQuery(database);
        this.deleteUserBookmarkQuery = new DeleteUserBookmarkQuery(database);
        this.deleteUserBookmarksByReleaseQuery = new DeleteUserBookmarksByReleaseQuery(database);
        this.deleteBookmarksByReleaseQuery = new DeleteBookmarksByReleaseQuery(database);
    }

    @Override
    public Object deleteBookmarks(final String id, K7.d_2 $completion) {
        final String _sql = "SELECT * FROM bookmark WHERE bookmark.bookmark_id = ?";
        final y0.s_2 _statement = y0.s_2.g(1, _sql);
        // binds the id and creates the cancellation signal
        final CancellationSignal _cancellationSignal = F2.e_2.a(_statement, 1, id);
        return y0.f_2.b(database, _cancellationSignal, new SingleRowQueryCall(this, _statement, 0), $completion);
    }

    @Override
    public e8.b0_2 observeBookmark(final String userId, final String releaseId) {
        // This counts joined rows, so it is zero when the user has no bookmark on any track of the
        // release. Each matching user_bookmark link adds one.
        final String _sql = "\n        SELECT COUNT(*)\n        FROM bookmark\n        INNER JOIN user_bookmark\n            ON bookmark.bookmark_id = user_bookmark.bookmark_id\n            AND user_bookmark.user_id = ?\n        INNER JOIN track\n            ON bookmark.entity_id = track.track_id \n            AND track.release_id = ?\n        ";
        final y0.s_2 _statement = y0.s_2.g(2, _sql);
        // Position 1 is the user id and position 2 the release id, in the order the two
        // placeholders appear in the joins.
        int _argIndex = 1;
        _statement.n(_argIndex, userId);
        _argIndex = 2;
        _statement.n(_argIndex, releaseId);
        // The array lists all three tables the SQL reads. A table added to the joins belongs here
        // too.
        return y0.f_2.a(database, new String[]{"bookmark", "user_bookmark", "track"}, new ScalarQueryCall(this, _statement, 0));
    }

    @Override
    public Object updateBookmark(final String releaseId, final BookmarkEntity bookmark, I7.d_2<? super D7.y_2> $completion) {
        return BookmarkDao.BookmarkDaoDefaults.saveBookmark(this, releaseId, bookmark, $completion);
    }

    @Override
    public Object upsertBookmarks(final ArrayList<BookmarkEntity> bookmarks, BookmarksContinuation $completion) {
        return y0.f_2.c(database, new UpsertBookmarksTask(0, this, bookmarks), $completion);
    }

    @Override
    public Object insertBookmarkEntities(final List<BookmarkEntity> bookmarks, BookmarksContinuation $completion) {
        return y0.f_2.c(database, new InsertBookmarkEntitiesTask(0, this, bookmarks), $completion);
    }

    @Override
    public Object deleteBookmark(final String userId,
                                 final String bookmarkId, I7.d_2<? super D7.y_2> $completion) {
        // The outer finally hands the statement back even when execution throws. The inner one
        // calls k() after every c().
        return y0.f_2.c(database, new Callable<D7.y_2>() {
            @Override
            public D7.y_2 call() throws Exception {
                final C0.f_2 _stmt = deleteUserBookmarkQuery.a();
                int _argIndex = 1;
                // The user id goes first, then the bookmark id, matching "user_id = ? AND
                // bookmark_id = ?".
                _stmt.n(_argIndex, userId);
                _argIndex = 2;
                _stmt.n(_argIndex, bookmarkId);
                try {
                    database.c();
                    try {
                        _stmt.p();
                        database.p();
                        return D7.y_2.a;
                    } finally {
                        database.k();
                    }
                } finally {
                    deleteUserBookmarkQuery.c(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object saveBookmarkWithNote(final String releaseId, final BookmarkEntity bookmark,
                                       final String userId, I7.d_2<? super D7.y_2> $completion) {
        return BookmarkDao.BookmarkDaoDefaults.replaceBookmark(this, releaseId, bookmark, userId, $completion);
    }

    @Override
    public Object replaceBookmarkList(final String releaseId, final String userId,
                                      final List<BookmarkEntity> bookmarks,
                                      I7.d_2<? super D7.y_2> $completion) {
        return BookmarkDao.BookmarkDaoDefaults.replaceBookmarks(this, releaseId, userId, bookmarks, $completion);
    }

    @Override
    public Object insertBookmark(final BookmarkEntity bookmark, K7.d_2 $completion) {
        return y0.f_2.c(database, new InsertBookmarkTask(0, this, bookmark), $completion);
    }

    @Override
    public Object deleteBookmarksInBatch(final String userId, final String releaseId, BookmarksContinuation $completion) {
        return y0.f_2.c(database, new DeleteUserBookmarksTask(this, userId, releaseId), $completion);
    }

    @Override
    public Object deleteBookmarksOfUser(final String userId,
                                        final String releaseId, BookmarksContinuation $completion) {
        return y0.f_2.c(database, new DeleteBookmarksTask(this, userId, releaseId), $completion);
    }

    @Override
    public Object insertBookmarkEntity(final UserBookmarkEntity bookmarkReleaseEntity,
                                       K7.d_2 $completion) {
        return y0.f_2.c(database, new ReleaseCallable2(0, this, bookmarkReleaseEntity), $completion);
    }

    @Override
    public e8.b0_2 observeBookmarks(final String userId, final String releaseId) {
        // Uses the same joins and bind order as observeBookmark, but returns bookmark columns
        // instead of a count.
        final String _sql = "\n            SELECT bookmark.*\n            FROM bookmark\n            INNER JOIN user_bookmark\n                ON bookmark.bookmark_id = user_bookmark.bookmark_id\n                AND user_bookmark.user_id = ?\n            INNER JOIN track\n                ON bookmark.entity_id = track.track_id \n                AND track.release_id = ?\n        ";
        final y0.s_2 _statement = y0.s_2.g(2, _sql);
        int _argIndex = 1;
        _statement.n(_argIndex, userId);
        _argIndex = 2;
        _statement.n(_argIndex, releaseId);
        return y0.f_2.a(database, new String[]{"bookmark", "user_bookmark", "track"}, new MultiRowQueryCall(this, _statement, 0));
    }

    @Override
    public Object deleteBookmarksByUser(final String bookmarkId, I7.d_2<? super D7.y_2> $completion) {
        // Has the same acquire, execute and hand-back shape as deleteBookmark, with a single
        // parameter.
        return y0.f_2.c(database, new Callable<D7.y_2>() {
            @Override
            public D7.y_2 call() throws Exception {
                final C0.f_2 _stmt = deleteBookmarkQuery.a();
                int _argIndex = 1;
                _stmt.n(_argIndex, bookmarkId);
                try {
                    database.c();
                    try {
                        _stmt.p();
                        database.p();
                        return D7.y_2.a;
                    } finally {
                        database.k();
                    }
                } finally {
                    deleteBookmarkQuery.c(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Insert adapter for user_bookmark rows that link a bookmark to a user.
     */
    public static final class UserBookmarkInsertAdapter extends y0.i_2 {
        public UserBookmarkInsertAdapter(final y0.o_2 database) {
            super(database, 0);
        }

        @Override
        public final String b() {
            // nullif(?, 0) stores a reference id of 0 as NULL, and any other value as given. A key
            // clash overwrites the existing link.
            return "INSERT OR REPLACE INTO `user_bookmark` (`reference_id`,`bookmark_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
        }

        @Override
        public final void d(final C0.f_2 statement,
                            final Object item) {
            final UserBookmarkEntity entity = (UserBookmarkEntity) item;
            statement.D(1, entity.getReferenceId());
            statement.n(2, entity.getBookmarkId());
            statement.n(3, entity.getUserId());
        }
    }

    public static final class DeleteBookmarkQuery extends y0.u_2 {
        public DeleteBookmarkQuery(final y0.o_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            final String _query = "DELETE FROM bookmark WHERE bookmark_id = ?";
            return _query;
        }
    }

    public static final class DeleteUserBookmarkQuery extends y0.u_2 {
        public DeleteUserBookmarkQuery(final y0.o_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            final String _query = "\n        DELETE FROM user_bookmark \n        WHERE user_bookmark.user_id = ? AND user_bookmark.bookmark_id = ?\n        ";
            return _query;
        }
    }

    /**
     * Removes the user's links to bookmarks on tracks of the release. Both this delete and
     * DeleteBookmarksByReleaseQuery pick their targets by joining bookmark with user_bookmark.
     * Whichever runs second therefore matches nothing for that user and release.
     */
    public static final class DeleteUserBookmarksByReleaseQuery extends y0.u_2 {
        public DeleteUserBookmarksByReleaseQuery(final y0.o_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            // Parameter 1 is the user id and parameter 2 the release id.
            final String _query = "\n        DELETE FROM user_bookmark\n        WHERE user_bookmark.bookmark_id IN (\n            SELECT ub.bookmark_id FROM user_bookmark ub\n            INNER JOIN bookmark b ON ub.bookmark_id = b.bookmark_id AND ub.user_id = ?\n            INNER JOIN track t ON b.entity_id = t.track_id AND t.release_id = ?\n        )\n        ";
            return _query;
        }
    }

    /**
     * Removes the bookmark rows themselves, found through the user's user_bookmark links. See the
     * ordering note on DeleteUserBookmarksByReleaseQuery.
     */
    public static final class DeleteBookmarksByReleaseQuery extends y0.u_2 {
        public DeleteBookmarksByReleaseQuery(final y0.o_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            final String _query = "\n        DELETE FROM bookmark\n        WHERE bookmark.bookmark_id IN (\n            SELECT b.bookmark_id FROM bookmark b\n            INNER JOIN user_bookmark ub ON b.bookmark_id = ub.bookmark_id AND ub.user_id = ?\n            INNER JOIN track t ON b.entity_id = t.track_id AND t.release_id = ?\n        )\n        ";
            return _query;
        }
    }
}
