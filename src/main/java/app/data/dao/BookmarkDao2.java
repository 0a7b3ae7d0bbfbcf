package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.screens.StatementBinder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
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
    public final RoomDatabase database;
    public final Converters converters;
    public final EntityInsertionAdapter insertAdapter;

    public final UserBookmarkInsertAdapter userBookmarkInsertAdapter;
    public final DeleteBookmarkQuery deleteBookmarkQuery;
    public final DeleteUserBookmarkQuery deleteUserBookmarkQuery;
    public final DeleteUserBookmarksByReleaseQuery deleteUserBookmarksByReleaseQuery;
    public final DeleteBookmarksByReleaseQuery deleteBookmarksByReleaseQuery;

    public BookmarkDao2(final RoomDatabase database) {
        this.converters = new Converters();
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // There are nine parameters. bind() binds them by position in this column order, so
                // adding or moving a column means renumbering every bind below.
                return "INSERT OR REPLACE INTO `bookmark` (`bookmark_id`,`entity_type`,`entity_id`,`note`,`added`,`position_type`,`position`,`reader_position_selector`,`reader_position_ratio`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                                final Object item) {
                final BookmarkEntity entity = (BookmarkEntity) item;
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getEntityType());
                statement.bindString(3, entity.getEntityId());
                // When a nullable field is null it takes the Z branch, so n, D and s only ever
                // receive non-null values.
                if (entity.getNote() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getNote());
                }
                // The added instant is converted to text first. A null conversion result is
                // handled like any other null field.
                final String _tmp = Converters.fromOffsetDateTime(entity.getAdded());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                if (entity.getPositionType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPositionType());
                }
                if (entity.getPosition() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getPosition());
                }
                if (entity.getReaderPositionSelector() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getReaderPositionSelector());
                }
                if (entity.getReaderPositionRatio() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, entity.getReaderPositionRatio());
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
    public Object getBookmark(final String id, Continuation $completion) {
        final String _sql = "SELECT * FROM bookmark WHERE bookmark.bookmark_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // binds the id and creates the cancellation signal
        final CancellationSignal _cancellationSignal = StatementBinder.bind(_statement, 1, id);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new SingleRowQueryCall(this, _statement, 0), $completion);
    }

    @Override
    public Flow observeBookmark(final String userId, final String releaseId) {
        // This counts joined rows, so it is zero when the user has no bookmark on any track of the
        // release. Each matching user_bookmark link adds one.
        final String _sql = "\n        SELECT COUNT(*)\n        FROM bookmark\n        INNER JOIN user_bookmark\n            ON bookmark.bookmark_id = user_bookmark.bookmark_id\n            AND user_bookmark.user_id = ?\n        INNER JOIN track\n            ON bookmark.entity_id = track.track_id \n            AND track.release_id = ?\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Position 1 is the user id and position 2 the release id, in the order the two
        // placeholders appear in the joins.
        int _argIndex = 1;
        _statement.bindString(_argIndex, userId);
        _argIndex = 2;
        _statement.bindString(_argIndex, releaseId);
        // The array lists all three tables the SQL reads. A table added to the joins belongs here
        // too.
        return CoroutinesRoom.createFlow(database, false, new String[]{"bookmark", "user_bookmark", "track"}, new ScalarQueryCall(this, _statement, 0));
    }

    @Override
    public Object updateBookmark(final String releaseId, final BookmarkEntity bookmark, Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(database, (Continuation<? super Unit> inner) ->
                BookmarkDao.DefaultImpls.updateBookmark(this, releaseId, bookmark, inner), $completion);
    }

    @Override
    public Object upsertBookmarks(final List<BookmarkEntity> bookmarks, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new UpsertBookmarksTask(0, this, bookmarks), $completion);
    }

    @Override
    public Object insertBookmarkEntities(final ArrayList<UserBookmarkEntity> bookmarks, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new InsertBookmarkEntitiesTask(0, this, bookmarks), $completion);
    }

    @Override
    public Object deleteBookmark(final String userId,
                                 final String bookmarkId, Continuation<? super Unit> $completion) {
        // The outer finally hands the statement back even when execution throws. The inner one
        // calls endTransaction() after every beginTransaction().
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteUserBookmarkQuery.acquire();
                int _argIndex = 1;
                // The user id goes first, then the bookmark id, matching "user_id = ? AND
                // bookmark_id = ?".
                _stmt.bindString(_argIndex, userId);
                _argIndex = 2;
                _stmt.bindString(_argIndex, bookmarkId);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteUserBookmarkQuery.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object saveBookmarkWithNote(final String releaseId, final BookmarkEntity bookmark,
                                       final String userId, Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(database, (Continuation<? super Unit> inner) ->
                BookmarkDao.DefaultImpls.saveBookmarkWithNote(this, releaseId, bookmark, userId, inner), $completion);
    }

    @Override
    public Object replaceBookmarkList(final String releaseId, final String userId,
                                      final List<BookmarkEntity> bookmarks,
                                      Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(database, (Continuation<? super Unit> inner) ->
                BookmarkDao.DefaultImpls.replaceBookmarkList(this, releaseId, userId, bookmarks, inner), $completion);
    }

    @Override
    public Object insertBookmark(final BookmarkEntity bookmark, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new InsertBookmarkTask(0, this, bookmark), $completion);
    }

    @Override
    public Object deleteBookmarksInBatch(final String userId, final String releaseId, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new DeleteUserBookmarksTask(this, userId, releaseId), $completion);
    }

    @Override
    public Object deleteBookmarksOfUser(final String userId,
                                        final String releaseId, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new DeleteBookmarksTask(this, userId, releaseId), $completion);
    }

    @Override
    public Object insertBookmarkEntity(final UserBookmarkEntity bookmarkReleaseEntity,
                                       Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new ReleaseCallable2(0, this, bookmarkReleaseEntity), $completion);
    }

    @Override
    public Flow observeBookmarks(final String userId, final String releaseId) {
        // Uses the same joins and bind order as observeBookmark, but returns bookmark columns
        // instead of a count.
        final String _sql = "\n            SELECT bookmark.*\n            FROM bookmark\n            INNER JOIN user_bookmark\n                ON bookmark.bookmark_id = user_bookmark.bookmark_id\n                AND user_bookmark.user_id = ?\n            INNER JOIN track\n                ON bookmark.entity_id = track.track_id \n                AND track.release_id = ?\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, userId);
        _argIndex = 2;
        _statement.bindString(_argIndex, releaseId);
        return CoroutinesRoom.createFlow(database, false, new String[]{"bookmark", "user_bookmark", "track"}, new MultiRowQueryCall(this, _statement, 0));
    }

    @Override
    public Object deleteBookmarkById(final String bookmarkId, Continuation<? super Unit> $completion) {
        // Has the same acquire, execute and hand-back shape as deleteBookmark, with a single
        // parameter.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteBookmarkQuery.acquire();
                int _argIndex = 1;
                _stmt.bindString(_argIndex, bookmarkId);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteBookmarkQuery.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Insert adapter for user_bookmark rows that link a bookmark to a user.
     */
    public static final class UserBookmarkInsertAdapter extends EntityInsertionAdapter {
        public UserBookmarkInsertAdapter(final RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            // nullif(?, 0) stores a reference id of 0 as NULL, and any other value as given. A key
            // clash overwrites the existing link.
            return "INSERT OR REPLACE INTO `user_bookmark` (`reference_id`,`bookmark_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
        }

        @Override
        public void bind(final SupportSQLiteStatement statement,
                            final Object item) {
            final UserBookmarkEntity entity = (UserBookmarkEntity) item;
            statement.bindLong(1, entity.getReferenceId());
            statement.bindString(2, entity.getBookmarkId());
            statement.bindString(3, entity.getUserId());
        }
    }

    public static final class DeleteBookmarkQuery extends SharedSQLiteStatement {
        public DeleteBookmarkQuery(final RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            final String _query = "DELETE FROM bookmark WHERE bookmark_id = ?";
            return _query;
        }
    }

    public static final class DeleteUserBookmarkQuery extends SharedSQLiteStatement {
        public DeleteUserBookmarkQuery(final RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            final String _query = "\n        DELETE FROM user_bookmark \n        WHERE user_bookmark.user_id = ? AND user_bookmark.bookmark_id = ?\n        ";
            return _query;
        }
    }

    /**
     * Removes the user's links to bookmarks on tracks of the release. Both this delete and
     * DeleteBookmarksByReleaseQuery pick their targets by joining bookmark with user_bookmark.
     * Whichever runs second therefore matches nothing for that user and release.
     */
    public static final class DeleteUserBookmarksByReleaseQuery extends SharedSQLiteStatement {
        public DeleteUserBookmarksByReleaseQuery(final RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            // Parameter 1 is the user id and parameter 2 the release id.
            final String _query = "\n        DELETE FROM user_bookmark\n        WHERE user_bookmark.bookmark_id IN (\n            SELECT ub.bookmark_id FROM user_bookmark ub\n            INNER JOIN bookmark b ON ub.bookmark_id = b.bookmark_id AND ub.user_id = ?\n            INNER JOIN track t ON b.entity_id = t.track_id AND t.release_id = ?\n        )\n        ";
            return _query;
        }
    }

    /**
     * Removes the bookmark rows themselves, found through the user's user_bookmark links. See the
     * ordering note on DeleteUserBookmarksByReleaseQuery.
     */
    public static final class DeleteBookmarksByReleaseQuery extends SharedSQLiteStatement {
        public DeleteBookmarksByReleaseQuery(final RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            final String _query = "\n        DELETE FROM bookmark\n        WHERE bookmark.bookmark_id IN (\n            SELECT b.bookmark_id FROM bookmark b\n            INNER JOIN user_bookmark ub ON b.bookmark_id = ub.bookmark_id AND ub.user_id = ?\n            INNER JOIN track t ON b.entity_id = t.track_id AND t.release_id = ?\n        )\n        ";
            return _query;
        }
    }
}
