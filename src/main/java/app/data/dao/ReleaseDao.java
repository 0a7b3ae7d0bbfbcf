/*
 * Serves release data from the Room database: the release table itself, the per-user lists around
 * it (recent, purchased, borrowed, finished, favorite, wishlist, reviewed) and the series, group,
 * related and actor-top links. Writes go through the insert adapters and shared delete statements
 * built once in the constructor, through inline transaction lambdas, or through callable objects
 * handed to CoroutinesRoom.execute. Reads either return one suspended result or a Flow from
 * CoroutinesRoom.createFlow that re-runs its query whenever one of the listed tables changes. Each
 * query is acquired from Room's statement pool with its exact argument count. Several methods only
 * forward to ApiClient.DefaultImpls, passing this DAO in.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import app.screens.StatementBinder;
import kotlinx.coroutines.flow.Flow;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.converter.Converters;
import app.database.entity.FavoriteReleaseEntity;
import app.database.entity.FinishedReleaseEntity;
import app.database.entity.PurchasedReleaseEntity;
import app.database.entity.RecentReleaseEntity;
import app.database.entity.ReleaseEntity;
import app.database.entity.WishlistReleaseEntity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ReleaseDao implements ApiClient {

    /**
     * Every adapter and statement below is bound to this one database, and the Flow queries
     * register their table names with its invalidation tracking.
     */
    public final RoomDatabase database;

    public final Converters converters = new Converters();

    /**
     * Held as the base type because its implementation is an anonymous subclass written in the
     * constructor; it writes whole ReleaseEntity rows.
     */
    public final EntityInsertionAdapter releaseInsertAdapter;

    public final SeriesReleaseInsertAdapter seriesReleaseInsertAdapter;

    public final RecentReleaseInsertAdapter recentReleaseInsertAdapter;

    public final PurchasedReleaseInsertAdapter purchasedReleaseInsertAdapter;

    public final BorrowedReleaseInsertAdapter borrowedReleaseInsertAdapter;

    public final FinishedReleaseInsertAdapter finishedReleaseInsertAdapter;

    public final FavoriteReleaseInsertAdapter favoriteReleaseInsertAdapter;

    public final WishlistReleaseInsertAdapter wishlistReleaseInsertAdapter;

    public final ReviewedReleaseInsertAdapter reviewedReleaseInsertAdapter;

    public final RelatedReleaseInsertAdapter relatedReleaseInsertAdapter;

    public final ActorTopReleaseInsertAdapter actorTopReleaseInsertAdapter;

    /**
     * Each shared statement compiles its SQL once and is reused across calls; every acquire must
     * be matched by a release, as the delete lambdas do in finally blocks.
     */
    public final DeleteActorTopReleaseStatement deleteActorTopReleaseStatement;

    public final DeleteSeriesReleaseStatement deleteSeriesReleaseStatement;

    public final DeleteRecentByUserStatement deleteRecentByUserStatement;

    public final DeleteRecentByReleaseStatement deleteRecentByReleaseStatement;

    public final DeletePurchasedByUserStatement deletePurchasedByUserStatement;

    public final UpdatePurchasedStatement updatePurchasedStatement;

    public final DeleteBorrowedByUserStatement deleteBorrowedByUserStatement;

    public final DeleteFinishedByUserStatement deleteFinishedByUserStatement;

    public final DeleteFavoriteByUserStatement deleteFavoriteByUserStatement;

    public final DeleteFavoriteByReleaseStatement deleteFavoriteByReleaseStatement;

    public final DeleteFinishedByReleaseStatement deleteFinishedByReleaseStatement;

    public final DeleteWishlistByUserStatement deleteWishlistByUserStatement;

    public final DeleteWishlistByReleaseStatement deleteWishlistByReleaseStatement;

    public final DeleteReviewedByUserStatement deleteReviewedByUserStatement;

    public final DeleteRelatedByReleaseStatement deleteRelatedByReleaseStatement;

    /**
     * Builds every adapter and statement against the same database; no SQL is compiled here, since
     * Room prepares a shared statement on its first acquire or insert.
     */
    public ReleaseDao(RoomDatabase database) {
        this.database = database;

        // INSERT OR REPLACE: a release that clashes on a unique or primary key removes the stored
        // row and writes this one, so columns bound as NULL below clear what was stored before.
        releaseInsertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `release`"
                    + " (`release_id`,`title`,`type`,`copyright`,`description`,`language`,`original_title`,`release_date`,`media_available_from`,`url`,`series_id`,`release_number`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object item) {
                final ReleaseEntity entity = (ReleaseEntity) item;
                // Release id, title and type are bound with no null check; the optional text
                // columns after them switch to bindNull when the getter returns null.
                stmt.bindString(1, entity.getReleaseId());
                stmt.bindString(2, entity.getTitle());
                stmt.bindString(3, entity.getType());
                if (entity.getCopyright() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getCopyright());
                }
                if (entity.getDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getDescription());
                }
                if (entity.getLanguage() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getLanguage());
                }
                if (entity.getOriginalTitle() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getOriginalTitle());
                }
                // The date is stored as LocalDate.toString text in ISO-8601 year-month-day form,
                // so text order matches date order for four-digit years.
                final LocalDate releaseDate = entity.getReleaseDate();
                final String _tmp = releaseDate != null ? releaseDate.toString() : null;
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp);
                }
                // The media-available time goes through the static Converters.fromOffsetDateTime;
                // a null result leaves column 9 NULL.
                final String _tmp_1 = Converters.fromOffsetDateTime(entity.getMediaAvailableFrom());
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_1);
                }
                if (entity.getUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getUrl());
                }
                // The embedded series is flattened into two columns: with no series both are NULL,
                // and with a series but no release number only column 12 is NULL.
                if (entity.getSeries() != null) {
                    stmt.bindString(11, entity.getSeries().getSeriesId());
                    if (entity.getSeries().getReleaseNumber() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindLong(12, entity.getSeries().getReleaseNumber());
                    }
                } else {
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                }
            }
        };
        seriesReleaseInsertAdapter = new SeriesReleaseInsertAdapter(database);
        recentReleaseInsertAdapter = new RecentReleaseInsertAdapter(database);
        purchasedReleaseInsertAdapter = new PurchasedReleaseInsertAdapter(database);
        borrowedReleaseInsertAdapter = new BorrowedReleaseInsertAdapter(database);
        finishedReleaseInsertAdapter = new FinishedReleaseInsertAdapter(database);
        favoriteReleaseInsertAdapter = new FavoriteReleaseInsertAdapter(database);
        wishlistReleaseInsertAdapter = new WishlistReleaseInsertAdapter(database);
        reviewedReleaseInsertAdapter = new ReviewedReleaseInsertAdapter(database);
        relatedReleaseInsertAdapter = new RelatedReleaseInsertAdapter(database);
        actorTopReleaseInsertAdapter = new ActorTopReleaseInsertAdapter(database);
        deleteActorTopReleaseStatement = new DeleteActorTopReleaseStatement(database);
        deleteSeriesReleaseStatement = new DeleteSeriesReleaseStatement(database);
        deleteRecentByUserStatement = new DeleteRecentByUserStatement(database);
        deleteRecentByReleaseStatement = new DeleteRecentByReleaseStatement(database);
        deletePurchasedByUserStatement = new DeletePurchasedByUserStatement(database);
        updatePurchasedStatement = new UpdatePurchasedStatement(database);
        deleteBorrowedByUserStatement = new DeleteBorrowedByUserStatement(database);
        // Created but not kept in a field; no method here uses it.
        new UpdateBorrowedStatement(database);
        deleteFinishedByUserStatement = new DeleteFinishedByUserStatement(database);
        deleteFavoriteByUserStatement = new DeleteFavoriteByUserStatement(database);
        deleteFavoriteByReleaseStatement = new DeleteFavoriteByReleaseStatement(database);
        deleteFinishedByReleaseStatement = new DeleteFinishedByReleaseStatement(database);
        deleteWishlistByUserStatement = new DeleteWishlistByUserStatement(database);
        deleteWishlistByReleaseStatement = new DeleteWishlistByReleaseStatement(database);
        deleteReviewedByUserStatement = new DeleteReviewedByUserStatement(database);
        deleteRelatedByReleaseStatement = new DeleteRelatedByReleaseStatement(database);
    }

    @Override
    public Object clearRecentReleases(String userId, Continuation continuation) {
        // Hands AccountInfoCallable the user id and runs it through CoroutinesRoom.execute with
        // inTransaction true, which picks Room's transaction executor; opening the transaction
        // itself is left to the callable, as the inline lambdas in this class do.
        return CoroutinesRoom.execute(database, true, new AccountInfoCallable(1, this, userId), continuation);
    }

    @Override
    public Object uploadPageBatch(final List<FavoriteReleaseEntity> entities,
            final Continuation<? super Unit> $completion) {
        // Inserts the favorite rows in one transaction: setTransactionSuccessful is reached only
        // after every row is written, so an exception partway makes endTransaction roll back the
        // rows already inserted. Clashing rows are skipped by the adapter's INSERT OR IGNORE.
        return CoroutinesRoom.execute(database, true, () -> {
           database.beginTransaction();
           try {
              favoriteReleaseInsertAdapter.insert(entities);
              database.setTransactionSuccessful();
              return Unit.INSTANCE;
           } finally {
              database.endTransaction();
           }
        }, $completion);
    }

    @Override
    public Flow searchByKeyword(String userId, List releaseIds) {
        // The IN list is built at run time because its length varies: for three release ids the
        // SQL ends in IN (?,?,?), argCount is 4, the user id takes slot 1 and the ids take slots 2
        // to 4. An empty list yields IN (), which SQLite accepts and which matches nothing. The
        // total must stay within SQLite's host-parameter limit.
        StringBuilder _stringBuilder = new StringBuilder("\n"
                + "        SELECT finished_release.release_id\n"
                + "        FROM finished_release\n"
                + "        WHERE finished_release.user_id = ? AND finished_release.release_id IN (");
        final int _inputSize = releaseIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindString(_argIndex, userId);
        _argIndex = 2;
        // Unchecked cast: an element that is not a String throws ClassCastException here, before
        // any query runs.
        for (String _item : (List<String>) releaseIds) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        // Only finished_release is watched, so the Flow re-emits when that table changes and not
        // when the id list would change.
        return CoroutinesRoom.createFlow(database, false, new String[] {"finished_release"}, new ExistsQuery(this, _statement, 1));
    }

    public Object deleteRecentRelease(String entityId, String parentId,
            Continuation continuation) {
        // Passes entityId and then parentId, unchanged, to UpdateTwoStringsCallable on the
        // transaction executor.
        return CoroutinesRoom.execute(database, true, new UpdateTwoStringsCallable(this, entityId, parentId), continuation);
    }

    @Override
    public Object clearFavoriteReleases(String userId, Continuation continuation) {
        // Runs NorleRelBannerTaskCallable with the user id on the transaction executor.
        return CoroutinesRoom.execute(database, true, new NorleRelBannerTaskCallable(this, userId, 1), continuation);
    }

    @Override
    public Flow findFileByName(String userId, String title) {
        // Finds the finished release ids of one user that share a series with a given release.
        // Slot 1, filled with userId, is the subquery's release id, and slot 2, filled with title,
        // is finished_release.user_id. If that release is missing or its series_id is NULL, the
        // subquery yields NULL, = NULL is never true, and the Flow emits an empty result.
        final String _sql = "\n"
                + "        SELECT finished_release.release_id\n"
                + "        FROM finished_release\n"
                + "        INNER JOIN `release` ON finished_release.release_id = `release`.release_id\n"
                + "        WHERE `release`.series_id = (\n"
                + "            SELECT `release`.series_id \n"
                + "            FROM `release` \n"
                + "            WHERE `release`.release_id = ?\n"
                + "        )\n"
                + "            AND finished_release.user_id = ?\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, userId);
        _statement.bindString(2, title);
        // Both tables are watched, since a change to a release's series_id can change which
        // finished rows match.
        return CoroutinesRoom.createFlow(database, false, new String[] {"finished_release",
                    "release"}, new ListQueryCallable2(this, _statement, 1));
    }

    @Override
    public Object clearSeriesReleases(String seriesId, Continuation continuation) {
        // Runs ThumbnailCallable with the series id on the transaction executor.
        return CoroutinesRoom.execute(database, true, new ThumbnailCallable(1, this, seriesId), continuation);
    }

    @Override
    public Object clearRelatedReleases(String userId, Continuation $completion) {
        // Runs BannerLayoutQueryCallable with the given id on the transaction executor.
        return CoroutinesRoom.execute(database, true, new BannerLayoutQueryCallable(1, this, userId), $completion);
    }

    @Override
    public Flow observePurchasedCount(String userId) {
        // Counts only rows whose is_purchased flag is 1; rows stored with 0 by the purchased
        // adapter remain in the table but are not counted.
        final String _sql = "SELECT COUNT(*) FROM purchased_release WHERE user_id = ? AND is_purchased = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"purchased_release"}, new InsertAllTransaction(1, this, _statement));
    }

    @Override
    public Object pushChangeSet(final List<FinishedReleaseEntity> finishedReleaseEntities,
            final Continuation<? super Unit> $completion) {
        // Same all-or-nothing transaction as uploadPageBatch, applied to finished rows: one
        // failing row rolls back every row of the batch.
        return CoroutinesRoom.execute(database, true, () -> {
           database.beginTransaction();
           try {
              finishedReleaseInsertAdapter.insert(finishedReleaseEntities);
              database.setTransactionSuccessful();
              return Unit.INSTANCE;
           } finally {
              database.endTransaction();
           }
        }, $completion);
    }

    @Override
    public Object clearPurchasedReleases(String userId, Continuation continuation) {
        // Runs AggregatedRatingQueryCallable with the user id on the transaction executor.
        return CoroutinesRoom.execute(database, true, new AggregatedRatingQueryCallable(1, this, userId), continuation);
    }

    @Override
    public Object sendReaction(String trackId, Continuation continuation) {
        // Reads the release id of one track. StatementBinder.bind receives the statement, slot 1
        // and the track id, no other line here fills slot 1, and its return value becomes the
        // CancellationSignal that Room cancels if the calling coroutine is cancelled.
        final String _sql = "SELECT release_id FROM track WHERE track_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        final CancellationSignal _cancellationSignal = StatementBinder.bind(_statement, 1, trackId);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new TrackReleaseIdCallable(this, _statement, 1), continuation);
    }

    @Override
    public Flow removeFavorite(String userId) {
        // Counts the distinct releases a user has download rows for: GROUP BY folds several
        // downloads of one release into a single row before COUNT, so downloads of A, A and B give
        // 2.
        final String _sql = "\n"
                + "        SELECT COUNT(*) \n"
                + "        FROM (\n"
                + "            SELECT release_id\n"
                + "            FROM download\n"
                + "            WHERE user_id = ?\n"
                + "            GROUP BY release_id\n"
                + "        )\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"download"}, new FlagQueryCallable(this, _statement, 1));
    }

    @Override
    public Object submitReport(boolean isFavorite, String userId, String releaseId,
        Continuation $completion) {
        // Passes releaseId ahead of userId to UpdateFlagCallable, the reverse of this method's own
        // parameter order, together with the flag.
        return CoroutinesRoom.execute(database, true, new UpdateFlagCallable(this, isFavorite, releaseId, userId), $completion);
    }

    @Override
    public Object syncAlbums(final List<WishlistReleaseEntity> wishlistReleaseEntities,
            final Continuation<? super Unit> $completion) {
        // Inserts the wishlist rows in one transaction, so either the whole batch is committed or
        // none of it is.
        return CoroutinesRoom.execute(database, true, () -> {
           database.beginTransaction();
           try {
              wishlistReleaseInsertAdapter.insert(wishlistReleaseEntities);
              database.setTransactionSuccessful();
              return Unit.INSTANCE;
           } finally {
              database.endTransaction();
           }
        }, $completion);
    }

    @Override
    public Object renameFolder(String releaseId, String userId,
            Continuation<? super Unit> $completion) {
        // Deletes the finished_release row for releaseId and userId. The release call sits in the
        // outer finally so the shared statement is returned even when the delete or the
        // transaction throws; without it the next acquire would have to compile a new statement.
        return CoroutinesRoom.execute(database, true, () -> {
           final SupportSQLiteStatement _stmt = deleteFinishedByReleaseStatement.acquire();
           int _argIndex = 1;
           _stmt.bindString(_argIndex, releaseId);
           _argIndex = 2;
           _stmt.bindString(_argIndex, userId);
           try {
              database.beginTransaction();
              try {
                 _stmt.executeUpdateDelete();
                 database.setTransactionSuccessful();
                 return Unit.INSTANCE;
              } finally {
                 database.endTransaction();
              }
           } finally {
              deleteFinishedByReleaseStatement.release(_stmt);
           }
        }, $completion);
    }

    @Override
    public Object removeReleases(String userId, List releaseIds,
        Continuation $completion) {
        // The callable receives the id list before the user id.
        return CoroutinesRoom.execute(database, true, new PurchasedReleaseIdsCallable(this, releaseIds, userId), $completion);
    }

    @Override
    public Object clearWishlistReleases(String query, Continuation continuation) {
        // DownloadRepositoryCallable takes the id first and the DAO last, unlike the other
        // callables here.
        return CoroutinesRoom.execute(database, true, new DownloadRepositoryCallable(query, 1, this), continuation);
    }

    @Override
    public Object pollTask(String releaseId, Continuation continuation) {
        // Reads the type column of one release, with the same StatementBinder cancellation setup
        // as sendReaction.
        final String _sql = "SELECT `release`.type FROM `release` WHERE `release`.release_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        final CancellationSignal _cancellationSignal = StatementBinder.bind(_statement, 1, releaseId);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new ReleaseTypeCallable(this, _statement, 1), continuation);
    }

    @Override
    public Flow observeReviewedCount(String userId) {
        // Counts all reviewed_release rows of a user and re-emits on every change to that table.
        final String _sql = "SELECT COUNT(*) FROM reviewed_release WHERE user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"reviewed_release"}, new ReviewedCountQuery(this, _statement));
    }

    @Override
    public Flow observeReleasesByIds(List releaseIds) {
        // Same run-time IN list as searchByKeyword but with no user slot, so argCount equals the
        // list size: two ids give IN (?,?) bound in slots 1 and 2. An empty list matches no rows.
        final StringBuilder _stringBuilder = new StringBuilder("\n"
                + "        SELECT `release`.*\n"
                + "        FROM `release`\n"
                + "        WHERE `release`.release_id IN (");
        final int _inputSize = releaseIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");
        final String _sql = _stringBuilder.toString();
        final int _argCount = _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : (List<String>) releaseIds) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        // Only the release table is watched.
        return CoroutinesRoom.createFlow(database, false, new String[] {"release"}, new ReleasesByIdsQuery(1, this, _statement));
    }

    @Override
    public Object reportUsage(final List purchasedReleaseEntities,
            final Continuation $completion) {
        // Returns the ids from insertAndReturnIdsList, one per entity in input order, and commits
        // only if every insert of the batch succeeds.
        return CoroutinesRoom.execute(database, true, () -> {
           database.beginTransaction();
           try {
              final java.util.List<java.lang.Long> ids = purchasedReleaseInsertAdapter.insertAndReturnIdsList(purchasedReleaseEntities);
              database.setTransactionSuccessful();
              return ids;
           } finally {
              database.endTransaction();
           }
        }, $completion);
    }

    @Override
    public Object signInToken(String userId, String releaseGroupId,
        Continuation $completion) {
        // Lists a user's release ids in one group, ordered by reference_id. The LEFT JOIN with the
        // IS NULL test keeps only releases that have no pending_removal_user_group_release row for
        // that group. This is a single suspended read with its own new CancellationSignal rather
        // than a Flow.
        final String _sql = "\n"
                + "        SELECT release_group_release.release_id\n"
                + "        FROM release_group_release\n"
                + "        INNER JOIN user_release_group \n"
                + "            ON user_release_group.release_group_id = release_group_release.release_group_id\n"
                + "            AND user_release_group.user_id = ?\n"
                + "            AND user_release_group.release_group_id = ?\n"
                + "        LEFT JOIN pending_removal_user_group_release\n"
                + "            ON pending_removal_user_group_release.release_id = release_group_release.release_id \n"
                + "            AND pending_removal_user_group_release.user_release_group_id =\n"
                + "                release_group_release.release_group_id\n"
                + "        WHERE pending_removal_user_group_release.release_id is NULL\n"
                + "        ORDER BY release_group_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, userId);
        _statement.bindString(2, releaseGroupId);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new ReleaseIdsCallable(this, _statement, 1), $completion);
    }

    @Override
    public Flow lookupRegion(int count, String entityId) {
        // Returns at most count releases of a series in reference order. SQLite treats a LIMIT of
        // 0 as no rows and a negative LIMIT as no limit, so -1 returns the whole series.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM series_release\n"
                + "        INNER JOIN `release` ON `release`.release_id = series_release.release_id\n"
                + "        WHERE series_release.series_id = ?\n"
                + "        ORDER BY series_release.reference_id\n"
                + "        LIMIT ?\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, entityId);
        _statement.bindLong(2, count);
        return CoroutinesRoom.createFlow(database, false, new String[] {"series_release",
                    "release"}, new TrackCountsQuery(this, _statement, 1));
    }

    @Override
    public Flow resolveAlias(String userId, String id) {
        // Releases a user has finished that are also linked to the group id. Slot 1 (id) goes into
        // the release_group_release join and slot 2 (userId) into the WHERE filter. With no
        // DISTINCT, a release linked to the group twice is listed twice.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM finished_release\n"
                + "        INNER JOIN `release` ON `release`.release_id = `finished_release`.release_id\n"
                + "        INNER JOIN release_group_release\n"
                + "            ON release_group_release.release_group_id = ?\n"
                + "            AND finished_release.release_id = `release_group_release`.release_id\n"
                + "        WHERE user_id = ?\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, id);
        _argIndex = 2;
        _statement.bindString(_argIndex, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"finished_release", "release",
                    "release_group_release"}, new ReleasesByGroupQuery(1, this, _statement));
    }

    @Override
    public Object addCollaborators(String releaseId, List<ReleaseEntity> releaseEntities,
        Continuation<? super Unit> $completion) {
        // Forwards to the default body in ApiClient.DefaultImpls, passing this DAO as the receiver
        // along with the id and list.
        return ApiClient.DefaultImpls.attachSources(this, releaseId, releaseEntities, $completion);
    }

    @Override
    public Object clearBorrowedReleases(String seriesId, Continuation $completion) {
        // Runs ReleaseRowCallableAlt with the id on the transaction executor.
        return CoroutinesRoom.execute(database, true, new ReleaseRowCallableAlt(1, this, seriesId), $completion);
    }

    @Override
    public Flow closeThread(String releaseGroupId) {
        // Lists every release linked to a group in reference order; unlike exportArchive, it
        // applies no user or pending-removal filter.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM release_group_release\n"
                + "        INNER JOIN `release` ON `release`.release_id = release_group_release.release_id\n"
                + "        WHERE release_group_release.release_group_id = ?\n"
                + "        ORDER BY release_group_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, releaseGroupId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"release_group_release",
                    "release"}, new ReleaseListCallable(this, _statement, 1));
    }

    @Override
    public Object createFolder(String name, String id,
        Continuation $completion) {
        // withTransaction runs the suspending callable inside one database transaction that
        // commits only if the callable finishes without throwing, so whatever it writes lands or
        // rolls back as a whole.
        return RoomDatabaseKt.withTransaction(database, new CreateFolderCallable(this, name, id), $completion);
    }

    @Override
    public Flow fetchSummary(String userId) {
        // Counts only rows whose is_borrowed flag is 1.
        final String _sql = "SELECT COUNT(*) FROM borrowed_release WHERE user_id = ? AND is_borrowed = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"borrowed_release"}, new BorrowedCountQuery(this, _statement, 1));
    }

    @Override
    public Flow exportArchive(String releaseId, String oldUserId) {
        // Uses the same group filter as signInToken but emits full release rows: slot 1 is user_id
        // (oldUserId) and slot 2 the group id (releaseId). All four joined tables are watched, so
        // adding or clearing a pending removal re-emits the list.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM release_group_release\n"
                + "        INNER JOIN user_release_group \n"
                + "            ON release_group_release.release_group_id = user_release_group.release_group_id\n"
                + "        INNER JOIN `release` ON `release`.release_id = release_group_release.release_id\n"
                + "        LEFT JOIN pending_removal_user_group_release \n"
                + "            ON pending_removal_user_group_release.release_id = `release`.release_id \n"
                + "            AND pending_removal_user_group_release.user_release_group_id = \n"
                + "                release_group_release.release_group_id   \n"
                + "        WHERE user_release_group.user_id = ? \n"
                + "            AND release_group_release.release_group_id = ? \n"
                + "            AND pending_removal_user_group_release.release_id is NULL\n"
                + "        ORDER BY release_group_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, oldUserId);
        _argIndex = 2;
        _statement.bindString(_argIndex, releaseId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"release_group_release",
                    "user_release_group", "release", "pending_removal_user_group_release"}, new ReleaseGroupReleasesCallable(this, _statement, 1));
    }

    @Override
    public Object sendInvite(RecentReleaseEntity recentReleaseEntity,
        Continuation continuation) {
        // Runs RecentReleaseCallable with the entity on the transaction executor.
        return CoroutinesRoom.execute(database, true, new RecentReleaseCallable(1, this, recentReleaseEntity), continuation);
    }

    @Override
    public Object fetchMetadata(String releaseId, Continuation<? super String> $completion) {
        // Reads only the first row. A missing release and a release whose series_id is NULL both
        // return null, so the caller cannot tell the two apart.
        final String _sql = "SELECT `release`.series_id FROM `release` WHERE `release`.release_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        final CancellationSignal _cancellationSignal = StatementBinder.bind(_statement, 1, releaseId);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> {
           final Cursor _cursor = DBUtil.query(database, _statement, false);
           try {
              final String _result;
              if (_cursor.moveToFirst()) {
                 if (_cursor.isNull(0)) {
                    _result = null;
                 } else {
                    _result = _cursor.getString(0);
                 }
              } else {
                 _result = null;
              }
              return _result;
           } finally {
              // The cursor is closed and the pooled statement returned in finally, so neither is
              // left open when reading throws.
              _cursor.close();
              _statement.release();
           }
        }, $completion);
    }

    @Override
    public Object moveItems(String folderName, String oldUserId,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, () -> {
           // Deletes the wishlist_release row whose release_id is folderName and whose user_id is
           // oldUserId, with the same acquire, transaction and release order as renameFolder.
           final SupportSQLiteStatement _stmt = deleteWishlistByReleaseStatement.acquire();
           int _argIndex = 1;
           _stmt.bindString(_argIndex, folderName);
           _argIndex = 2;
           _stmt.bindString(_argIndex, oldUserId);
           try {
              database.beginTransaction();
              try {
                 _stmt.executeUpdateDelete();
                 database.setTransactionSuccessful();
                 return Unit.INSTANCE;
              } finally {
                 database.endTransaction();
              }
           } finally {
              deleteWishlistByReleaseStatement.release(_stmt);
           }
        }, $completion);
    }

    @Override
    public Object tagEntries(String libraryId, List<ReleaseEntity> releaseEntities,
        Continuation<? super Unit> $completion) {
        // Forwards to ApiClient.DefaultImpls.attachIds with this DAO, the id and the list.
        return ApiClient.DefaultImpls.attachIds(this, libraryId, releaseEntities, $completion);
    }

    /**
     * EXISTS always yields one row holding 0 or 1. Slot 1 is matched against user_id and slot 2
     * against release_id, the reverse of isFavorite.
     */
    @Override
    public Object applyFilter(String seriesId, String userId,
        Continuation $completion) {
        final String _sql = "\n"
                + "        SELECT \n"
                + "        EXISTS(\n"
                + "            SELECT 1 \n"
                + "            FROM favorite_release \n"
                + "            WHERE favorite_release.user_id = ? AND favorite_release.release_id = ?\n"
                + "        )\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, seriesId);
        _argIndex = 2;
        _statement.bindString(_argIndex, userId);
        // A one-shot read: the EXISTS value is read once, and no table is watched for later
        // changes.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new FavoriteExistsQuery(1, this, _statement), $completion);
    }

    @Override
    public Object readNotifications(String seriesId, Continuation<? super String> $completion) {
        // Returns the release's title; as in fetchMetadata, a missing row and a NULL title both
        // give null.
        final String _sql = "SELECT `release`.title FROM `release` WHERE `release`.release_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        final CancellationSignal _cancellationSignal = StatementBinder.bind(_statement, 1, seriesId);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, () -> {
           final Cursor _cursor = DBUtil.query(database, _statement, false);
           try {
              final String _result;
              if (_cursor.moveToFirst()) {
                 if (_cursor.isNull(0)) {
                    _result = null;
                 } else {
                    _result = _cursor.getString(0);
                 }
              } else {
                 _result = null;
              }
              return _result;
           } finally {
              _cursor.close();
              _statement.release();
           }
        }, $completion);
    }

    @Override
    public Flow isFavorite(String trackId, String seriesId) {
        // Flow form of the favorite check: trackId fills release_id and seriesId fills user_id,
        // and the 0 or 1 is emitted again on every change to favorite_release.
        final String _sql = "\n"
                + "        SELECT \n"
                + "        EXISTS(\n"
                + "            SELECT 1 \n"
                + "            FROM favorite_release \n"
                + "            WHERE favorite_release.release_id = ? AND favorite_release.user_id = ?\n"
                + "        )\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, trackId);
        _argIndex = 2;
        _statement.bindString(_argIndex, seriesId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"favorite_release"}, new SingleRowQueryCall(this, _statement, 1));
    }

    @Override
    public Flow dismissAlerts(String userId) {
        // Lists a user's releases with is_borrowed = 1, in the order their links were inserted.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM borrowed_release\n"
                + "        INNER JOIN `release` ON `release`.release_id = borrowed_release.release_id\n"
                + "        WHERE borrowed_release.user_id = ? AND is_borrowed = 1\n"
                + "        ORDER BY borrowed_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"borrowed_release",
                    "release"}, new MultiRowQueryCall(this, _statement, 1));
    }

    @Override
    public Object archiveThreads(List threadIds,
        Continuation continuation) {
        // Runs ArchiveThreadsCallable with the id list on the transaction executor.
        return CoroutinesRoom.execute(database, true, new ArchiveThreadsCallable(1, this, threadIds), continuation);
    }

    @Override
    public Flow observeRecentReleases(String userId) {
        // Lists a user's recent releases by reference_id. It shares ReviewedReleasesQuery with
        // fetchFeed, so a change to that callable's row mapping affects both Flows.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM recent_release\n"
                + "        INNER JOIN `release` ON `release`.release_id = recent_release.release_id\n"
                + "        WHERE recent_release.user_id = ?\n"
                + "        ORDER BY recent_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"recent_release", "release"}, new ReviewedReleasesQuery(this, _statement));
    }

    @Override
    public Flow fetchFeed(String userId) {
        // Lists a user's reviewed releases by reference_id and re-emits when either
        // reviewed_release or release changes.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM reviewed_release\n"
                + "        INNER JOIN `release` ON `release`.release_id = reviewed_release.release_id\n"
                + "        WHERE reviewed_release.user_id = ?\n"
                + "        ORDER BY reviewed_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"reviewed_release", "release"}, new ReviewedReleasesQuery(this, _statement));
    }

    @Override
    public Object mergeRecords(String userId, List releaseEntities,
            Continuation $completion) {
        // Forwards to ApiClient.DefaultImpls.attachTags with this DAO, the id and the list.
        return ApiClient.DefaultImpls.attachTags(this, userId, releaseEntities, $completion);
    }

    @Override
    public Object loadHistory(String searchQuery, List<ReleaseEntity> releaseEntities,
            Continuation<? super Unit> $completion) {
        // Forwards to ApiClient.DefaultImpls.attachOwners with this DAO, the query and the list.
        return ApiClient.DefaultImpls.attachOwners(this, searchQuery, releaseEntities, $completion);
    }

    @Override
    public Object bulkUpdate(String seriesId, List<ReleaseEntity> releaseEntities,
            Continuation<? super Unit> $completion) {
        // Forwards to ApiClient.DefaultImpls.attachUrls with this DAO, the id and the list.
        return ApiClient.DefaultImpls.attachUrls(this, seriesId, releaseEntities, $completion);
    }

    @Override
    public Object clearActorTopReleases(String releaseId, Continuation continuation) {
        // Runs ActorWriteCallable with the id on the transaction executor.
        return CoroutinesRoom.execute(database, true, new ActorWriteCallable(1, this, releaseId), continuation);
    }

    @Override
    public Object updateSettings(String trackId, List<ReleaseEntity> releaseEntities,
            Continuation<? super Unit> $completion) {
        // Forwards to ApiClient.DefaultImpls.attachLabels with this DAO, the id and the list.
        return ApiClient.DefaultImpls.attachLabels(this, trackId, releaseEntities, $completion);
    }

    @Override
    public Flow clearCache(String seriesId, String userId) {
        // Walks from one release to its actors, to their top releases, and then to the finished
        // rows of those releases for the user. Slot 2, filled with seriesId, is matched against
        // release.release_id. DISTINCT collapses repeats: if actors X and Y of release R both list
        // T as a top release and the user finished T, T appears once.
        final String _sql = "\n"
                + "        SELECT DISTINCT finished_release.release_id\n"
                + "        FROM `release`\n"
                + "        INNER JOIN release_actor ON release_actor.release_id = `release`.release_id\n"
                + "        INNER JOIN actor_top_release ON actor_top_release.actor_id = release_actor.actor_id\n"
                + "        INNER JOIN finished_release ON finished_release.release_id = actor_top_release.release_id\n"
                + "        WHERE finished_release.user_id = ? AND `release`.release_id = ?\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, userId);
        _argIndex = 2;
        _statement.bindString(_argIndex, seriesId);
        // All four joined tables are watched, so a change to actors, top lists or finished rows
        // re-emits.
        return CoroutinesRoom.createFlow(database, false, new String[] {"release", "release_actor"
        , "actor_top_release", "finished_release"}, new BooleanOrListQueryCallable(this, _statement, 1));
    }

    /**
     * Lists only rows flagged is_purchased = 1, matching the count in observePurchasedCount.
     */
    @Override
    public Flow fetchLicense(String userId) {
        // Rows are emitted in the order the purchase links were inserted.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM purchased_release\n"
                + "        INNER JOIN `release` ON `release`.release_id = purchased_release.release_id\n"
                + "        WHERE purchased_release.user_id = ? AND is_purchased = 1\n"
                + "        ORDER BY purchased_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"purchased_release",
                    "release"}, new PurchasedReleasesQuery(this, _statement));
    }

    @Override
    public Flow setRating(int count, String entityId) {
        // Finds the release at one position in a series: entityId is the series id and count the
        // release_number. Rows with a NULL release_number never match.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM `release`\n"
                + "        WHERE `release`.series_id = ? AND release_number = ?\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, entityId);
        _statement.bindLong(2, count);
        return CoroutinesRoom.createFlow(database, false, new String[] {"release"}, new ReleaseByNumberQuery(this, _statement, 1));
    }

    @Override
    public Flow resetPassword(String userId) {
        // Lists a user's wishlist releases in the order their links were inserted.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM wishlist_release\n"
                + "        INNER JOIN `release` ON `release`.release_id = wishlist_release.release_id\n"
                + "        WHERE wishlist_release.user_id = ?\n"
                + "        ORDER BY wishlist_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"wishlist_release",
                    "release"}, new ReleaseListReadTask(this, _statement, 1));
    }

    @Override
    public Object batchDelete(String userId, List releaseEntities,
            Continuation $completion) {
        // Forwards to ApiClient.DefaultImpls.attachTopics with this DAO, the user id and the list.
        return ApiClient.DefaultImpls.attachTopics(this, userId, releaseEntities, $completion);
    }

    @Override
    public Flow fetchAvatar(String userId) {
        // Lists a user's finished releases in the order their links were inserted.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM finished_release\n"
                + "        INNER JOIN `release` ON `release`.release_id = finished_release.release_id\n"
                + "        WHERE finished_release.user_id = ?\n"
                + "        ORDER BY finished_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"finished_release",
                    "release"}, new FinishedReleaseListQuery(1, this, _statement));
    }

    @Override
    public Object copyItems(String seriesId, List releaseEntities,
            Continuation $completion) {
        // Forwards to ApiClient.DefaultImpls.attachLinks with this DAO, the id and the list.
        return ApiClient.DefaultImpls.attachLinks(this, seriesId, releaseEntities, $completion);
    }

    @Override
    public Object sendPayload(ReleaseEntity releaseEntities,
        Continuation<? super Unit> $completion) {
        // Stores one release with the OR REPLACE adapter inside its own transaction, so a stored
        // release with the same key is replaced as a whole.
        return CoroutinesRoom.execute(database, true, () -> {
           this.database.beginTransaction();
           try {
              this.releaseInsertAdapter.insert(releaseEntities);
              this.database.setTransactionSuccessful();
              return Unit.INSTANCE;
           } finally {
              this.database.endTransaction();
           }
        }, $completion);
    }

    @Override
    public Flow fetchLocale(String userId) {
        // Lists a user's favorite releases in the order their links were inserted.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM favorite_release\n"
                + "        INNER JOIN `release` ON `release`.release_id = favorite_release.release_id\n"
                + "        WHERE favorite_release.user_id = ?\n"
                + "        ORDER BY favorite_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"favorite_release",
                    "release"}, new FavoriteReleasesQuery(this, _statement));
    }

    @Override
    public Object syncBookmarks(String itemId, List<ReleaseEntity> releaseEntities,
            Continuation<? super Unit> $completion) {
        // Forwards to ApiClient.DefaultImpls.attachMedia with this DAO, the id and the list.
        return ApiClient.DefaultImpls.attachMedia(this, itemId, releaseEntities, $completion);
    }

    @Override
    public Flow startStream(String releaseId) {
        // Lists the top releases of every actor in the given release, with the actor id added as
        // an extra column. DISTINCT covers that actor id too, so a top release shared by actors X
        // and Y comes out twice, once per actor.
        final String _sql = "\n"
                + "        SELECT DISTINCT `release`.*, actor_top_release.actor_id\n"
                + "        FROM release_actor\n"
                + "        INNER JOIN actor_top_release ON actor_top_release.actor_id = release_actor.actor_id\n"
                + "        INNER JOIN `release` ON `release`.release_id = actor_top_release.release_id\n"
                + "        WHERE release_actor.release_id = ?\n"
                + "        ORDER BY actor_top_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, releaseId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"release_actor",
                    "actor_top_release", "release"}, new ActorTopReleasesQuery(this, _statement, 1));
    }

    @Override
    public Object linkAccount(String releaseId, Continuation $completion) {
        // Reads series_id and release_number of one release for SeriesEntryCallable, with the same
        // StatementBinder cancellation setup as sendReaction.
        final String _sql = "\n"
                + "        SELECT series_id, release_number\n"
                + "        FROM `release` \n"
                + "        WHERE `release`.release_id = ?\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        final CancellationSignal _cancellationSignal = StatementBinder.bind(_statement, 1, releaseId);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new SeriesEntryCallable(this, _statement), $completion);
    }

    @Override
    public Object clearFinishedReleases(String releaseId, Continuation continuation) {
        // Runs BannerTaskCallable with the release id on the transaction executor.
        return CoroutinesRoom.execute(database, true, new BannerTaskCallable(this, releaseId, 1), continuation);
    }

    @Override
    public Flow fetchRevisions(String id) {
        // Lists the series_release entries whose release carries the same series_id as the given
        // release, ordered by link. The match uses release.series_id rather than
        // series_release.series_id, and a NULL series gives an empty list.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM series_release\n"
                + "        INNER JOIN `release` ON `release`.release_id = series_release.release_id\n"
                + "        WHERE `release`.series_id = (\n"
                + "            SELECT `release`.series_id \n"
                + "            FROM `release` \n"
                + "            WHERE `release`.release_id = ?\n"
                + "        )\n"
                + "        ORDER BY series_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, id);
        return CoroutinesRoom.createFlow(database, false, new String[] {"series_release",
                    "release"}, new CountNotInQuery(this, _statement, 1));
    }

    @Override
    public Object publishPosts(String episodeId, List<ReleaseEntity> releaseEntities,
        Continuation<? super Unit> $completion) {
        // Forwards to ApiClient.DefaultImpls.attachNames with this DAO, the id and the list.
        return ApiClient.DefaultImpls.attachNames(this, episodeId, releaseEntities, $completion);
    }

    @Override
    public Flow observeActorTopReleases(String seriesId) {
        // The parameter is matched against actor_id, so the result is one actor's top releases in
        // stored order.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM actor_top_release\n"
                + "        INNER JOIN `release` ON `release`.release_id = actor_top_release.release_id\n"
                + "        WHERE actor_top_release.actor_id = ?\n"
                + "        ORDER BY actor_top_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, seriesId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"actor_top_release",
                    "release"}, new DownloadCallable(this, _statement, 1));
    }

    @Override
    public Object prepareBatch(final List<ReleaseEntity> releaseEntities,
            final Continuation<? super Unit> $completion) {
        // Batch form of sendPayload: every release is written in one transaction, so a failing row
        // undoes the rows written before it.
        return CoroutinesRoom.execute(database, true, () -> {
           database.beginTransaction();
           try {
              releaseInsertAdapter.insert(releaseEntities);
              database.setTransactionSuccessful();
              return Unit.INSTANCE;
           } finally {
              database.endTransaction();
           }
        }, $completion);
    }

    @Override
    public Flow fetchBadges(String userId) {
        // Lists each downloaded release once per user. With GROUP BY, the added_at used by ORDER
        // BY is taken from a row that SQLite picks within each release's group.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM download\n"
                + "        INNER JOIN `release`\n"
                + "            ON `release`.release_id = download.release_id\n"
                + "        WHERE download.user_id = ?\n"
                + "        GROUP BY download.release_id\n"
                + "        ORDER BY download.added_at DESC\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"download", "release"}, new ObraRenQuery(1, this, _statement));
    }

    @Override
    public Object sortEntries(List releaseIds, Continuation continuation) {
        // Runs SortedEntriesCallable with the id list on the transaction executor.
        return CoroutinesRoom.execute(database, true, new SortedEntriesCallable(1, this, releaseIds), continuation);
    }

    @Override
    public Flow fetchTimeline(String userId) {
        // Counts all finished_release rows of a user.
        final String _sql = "SELECT COUNT(*) FROM finished_release WHERE user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"finished_release"}, new FinishedCountQuery(this, _statement));
    }

    @Override
    public Flow observeSeriesReleases(String seriesId) {
        // Lists a series' releases by link order, filtered on series_release.series_id.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM series_release\n"
                + "        INNER JOIN `release` ON `release`.release_id = series_release.release_id\n"
                + "        WHERE series_release.series_id = ?\n"
                + "        ORDER BY series_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, seriesId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"series_release",
                    "release"}, new SeriesReleasesQuery(this, _statement, 1));
    }

    @Override
    public Object attachFiles(String entityId, List<ReleaseEntity> releaseEntities,
            Continuation<? super Unit> $completion) {
        // Forwards to ApiClient.DefaultImpls.attachSizes with this DAO, the id and the list.
        return ApiClient.DefaultImpls.attachSizes(this, entityId, releaseEntities, $completion);
    }

    @Override
    public Object unlockItem(String folderName, String oldUserId,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, () -> {
           // Deletes the favorite_release row whose release_id is folderName and whose user_id is
           // oldUserId, with the same acquire, transaction and release order as renameFolder.
           final SupportSQLiteStatement _stmt = deleteFavoriteByReleaseStatement.acquire();
           int _argIndex = 1;
           _stmt.bindString(_argIndex, folderName);
           _argIndex = 2;
           _stmt.bindString(_argIndex, oldUserId);
           try {
              database.beginTransaction();
              try {
                 _stmt.executeUpdateDelete();
                 database.setTransactionSuccessful();
                 return Unit.INSTANCE;
              } finally {
                 database.endTransaction();
              }
           } finally {
              deleteFavoriteByReleaseStatement.release(_stmt);
           }
        }, $completion);
    }

    @Override
    public Flow observeFavoriteCount(String userId) {
        // Counts all favorite rows of a user and re-emits on any change to favorite_release.
        final String _sql = "SELECT COUNT(*) FROM favorite_release WHERE favorite_release.user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"favorite_release"}, new FavoriteCountQuery(this, _statement));
    }

    @Override
    public Object tagPhotos(String entityId, List<ReleaseEntity> releaseEntities,
            Continuation<? super Unit> $completion) {
        // Forwards to ApiClient.DefaultImpls.attachTitles with this DAO, the id and the list.
        return ApiClient.DefaultImpls.attachTitles(this, entityId, releaseEntities, $completion);
    }

    @Override
    public Object appendRecords(List releaseEntities,
        Continuation $completion) {
        // Runs ReleaseRowCallableAlt2 with the entity list on the transaction executor.
        return CoroutinesRoom.execute(database, true, new ReleaseRowCallableAlt2(1, this, releaseEntities), $completion);
    }

    @Override
    public Object saveDrafts(List seriesIds,
        Continuation continuation) {
        // Runs DraftSaveCallable with the id list on the transaction executor.
        return CoroutinesRoom.execute(database, true, new DraftSaveCallable(1, this, seriesIds), continuation);
    }

    @Override
    public Object recordViews(List releaseIds, Continuation continuation) {
        // Runs ActorCallable with the id list on the transaction executor.
        return CoroutinesRoom.execute(database, true, new ActorCallable(1, this, releaseIds), continuation);
    }

    @Override
    public Flow isInWishlist(String trackId, String seriesId) {
        // Emits 1 while a wishlist row exists for trackId as release_id and seriesId as user_id,
        // and 0 otherwise.
        final String _sql = "\n"
                + "        SELECT \n"
                + "        EXISTS(\n"
                + "            SELECT 1 \n"
                + "            FROM wishlist_release \n"
                + "            WHERE wishlist_release.release_id = ? AND wishlist_release.user_id = ?\n"
                + "        )\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, trackId);
        _argIndex = 2;
        _statement.bindString(_argIndex, seriesId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"wishlist_release"}, new ScalarQueryCall(this, _statement, 1));
    }

    @Override
    public Flow observeRelatedReleases(String userId) {
        // The join is on related_release_id, so the rows emitted are the releases linked from the
        // given id, not that release itself.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM related_release\n"
                + "        INNER JOIN `release` ON `release`.release_id = related_release.related_release_id\n"
                + "        WHERE related_release.release_id = ?\n"
                + "        ORDER BY related_release.reference_id\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"related_release",
                    "release"}, new RelatedReleasesQuery(this, _statement));
    }

    @Override
    public Object replaceItems(List releaseIds,
        Continuation continuation) {
        // Runs ReplaceItemsCallable with the id list on the transaction executor.
        return CoroutinesRoom.execute(database, true, new ReplaceItemsCallable(1, this, releaseIds), continuation);
    }

    @Override
    public Flow isFinished(String seriesId, String userId) {
        // The LIMIT 1 inside EXISTS does not change the result, since EXISTS stops at the first
        // row anyway.
        final String _sql = "\n"
                + "        SELECT \n"
                + "        EXISTS(\n"
                + "            SELECT 1 \n"
                + "            FROM finished_release \n"
                + "            WHERE finished_release.release_id = ? AND finished_release.user_id = ?\n"
                + "            LIMIT 1\n"
                + "        )\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, seriesId);
        _argIndex = 2;
        _statement.bindString(_argIndex, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"finished_release"}, new ReleaseDownloadsQuery(this, _statement, 1));
    }

    @Override
    public Flow observeRelease(String userId) {
        // Emits the single release row for the id, again after every change to the release table.
        final String _sql = "\n"
                + "        SELECT `release`.*\n"
                + "        FROM `release`\n"
                + "        WHERE `release`.release_id = ?\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"release"}, new ReleaseRowCallable(1, this, _statement));
    }

    @Override
    public Object clearReviewedReleases(String entityId, Continuation continuation) {
        // Runs ReleaseRetryCallable with the id on the transaction executor.
        return CoroutinesRoom.execute(database, true, new ReleaseRetryCallable(this, entityId), continuation);
    }
}
