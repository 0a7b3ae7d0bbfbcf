/*
 * Implements ReleaseArtistDao over Room by hand. The constructor builds, once, two insertion
 * adapters, one for banner_group_banner links and one for banner rows, plus a shared delete
 * statement, and every call reuses them. Reads come back as a Flow that runs the query again
 * whenever banner_group_banner changes. Writes run as suspend calls through
 * CoroutinesRoom.execute, each in its own transaction. replaceReleaseArtists wraps the interface's
 * default body in withTransaction, so all of its steps commit or roll back together.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.entity.BannerEntity;
import app.database.entity.NorleRelBannerEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Links of a group to its banners in banner_group_banner, plus the banner rows they point at.
 */
public final class ReleaseArtistDaoImpl implements ReleaseArtistDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<NorleRelBannerEntity> linkInsertAdapter;
    public final EntityInsertionAdapter<BannerEntity> bannerInsertAdapter;
    /**
     * Deletes every link of one group; it is acquired on each call and released afterward.
     */
    public final SharedSQLiteStatement deleteAdapter;

    public ReleaseArtistDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.linkInsertAdapter = new EntityInsertionAdapter<NorleRelBannerEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT INTO `banner_group_banner` (`reference_id`,`banner_group_id`,`banner_id`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final NorleRelBannerEntity entity) {
                statement.bindLong(1, entity.getReferenceId());
                statement.bindString(2, entity.getNorleRelId());
                statement.bindString(3, entity.getBannerId());
            }
        };
        this.bannerInsertAdapter = new EntityInsertionAdapter<BannerEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE lets saveReleaseArtists overwrite a banner that has the same primary
                // or unique key instead of failing.
                return "INSERT OR REPLACE INTO `banner` (`banner_id`,`entity_id`,`entity_type`,`subtitle`,`title`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final BannerEntity entity) {
                statement.bindString(1, entity.getBannerId());
                statement.bindString(2, entity.getEntityId());
                statement.bindString(3, entity.getEntityType());
                // subtitle and title are the only banner fields that can be null, and they bind as
                // NULL when absent.
                if (entity.getSubtitle() == null) statement.bindNull(4); else statement.bindString(4, entity.getSubtitle());
                if (entity.getTitle() == null) statement.bindNull(5); else statement.bindString(5, entity.getTitle());
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM banner_group_banner WHERE banner_group_id = ?";
            }
        };
    }

    @Override
    public Flow<List<NorleRelBannerEntity>> getReleaseArtists(final String releaseId) {
        // Acquired and bound once for each Flow, then reused on every run; the query is released
        // only when the callable below is finalized.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM banner_group_banner WHERE banner_group_id = ? ORDER BY reference_id", 1);
        statement.bindString(1, releaseId);
        // false runs the read outside a transaction; the table array tells Room to run the
        // callable again after any write to banner_group_banner.
        return CoroutinesRoom.createFlow(database, false, new String[]{"banner_group_banner"}, new Callable<List<NorleRelBannerEntity>>() {
            @Override
            public List<NorleRelBannerEntity> call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int referenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
                    final int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "banner_group_id");
                    final int bannerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "banner_id");
                    // Rows arrive in reference_id order because of the ORDER BY; a group with no
                    // links gives an empty list, not null.
                    final List<NorleRelBannerEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(new NorleRelBannerEntity(cursor.getLong(referenceIdIndex), cursor.getString(groupIdIndex), cursor.getString(bannerIdIndex)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Object deleteReleaseArtists(final String releaseId, final Continuation<? super Unit> continuation) {
        // true runs the block on Room's transaction executor, in keeping with the explicit begin
        // and end inside it.
        return CoroutinesRoom.execute(database, true, () -> {
            final SupportSQLiteStatement statement = deleteAdapter.acquire();
            statement.bindString(1, releaseId);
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
                // Released in the outer finally, after endTransaction, so the statement is
                // returned even when the delete throws.
                deleteAdapter.release(statement);
            }
        }, continuation);
    }

    @Override
    public Object insertReleaseArtists(final ArrayList<NorleRelBannerEntity> artists, final Continuation<? super Unit> continuation) {
        // Uses the plain-INSERT link adapter, so one clashing key in the batch throws and the
        // whole batch rolls back.
        return insertAll(linkInsertAdapter, artists, continuation);
    }

    @Override
    public Object saveReleaseArtists(final ArrayList<BannerEntity> artists, final Continuation<? super Unit> continuation) {
        return insertAll(bannerInsertAdapter, artists, continuation);
    }

    @Override
    public Object replaceReleaseArtists(final ArrayList<BannerEntity> artists, final String releaseId, final Continuation<? super Unit> continuation) {
        // withTransaction runs the interface's default body inside one transaction, so every DAO
        // call it makes joins that transaction and commits or rolls back with it.
        return RoomDatabaseKt.withTransaction(database, (Continuation<? super Unit> inner) ->
                ReleaseArtistDao.DefaultImpls.replaceReleaseArtists(this, artists, releaseId, inner), continuation);
    }

    /**
     * Shared by both insert methods. The adapter inserts the items in list order; if any item
     * fails, setTransactionSuccessful is skipped and none of the items are kept.
     */
    private <T> Object insertAll(final EntityInsertionAdapter<T> adapter, final List<T> items, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                adapter.insert(items);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }
}
