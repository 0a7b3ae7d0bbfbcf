/*
 * Stores and reads banners and the banner_group_banner rows that link them to a group, all on one
 * RoomDatabase. Reads come back as a Flow that re-runs the join whenever banner_group,
 * banner_group_banner or banner changes. Writes go through CoroutinesRoom.execute with a callable
 * that opens its own transaction. The three adapters are built once in the constructor and kept in
 * public fields, so the callables in this package reach them, and the database, through this
 * object. replaceBanners wraps the interface's default body in withTransaction, so its steps
 * commit or roll back together.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;
import app.database.entity.BannerEntity;
import app.database.entity.NorleRelBannerEntity;

import java.util.ArrayList;

public final class BannerDaoImpl implements BannerDao {
    /**
     * Shared by every query and callable of this DAO; the adapters below are bound to this same
     * instance.
     */
    public final RoomDatabase database;

    public final BannerInsertAdapter bannerInsertAdapter;

    public final NorleRelBannerInsertAdapter norleRelBannerInsertAdapter;

    /**
     * Prepared delete for all link rows of one group id; it is compiled once and reused through
     * acquire and release.
     */
    public final NorleRelBannerDeleteQuery deleteGroupBannersAdapter;

    public BannerDaoImpl(RoomDatabase database) {
        this.database = database;
        this.bannerInsertAdapter = new BannerInsertAdapter(database);
        this.norleRelBannerInsertAdapter = new NorleRelBannerInsertAdapter(database);
        this.deleteGroupBannersAdapter = new NorleRelBannerDeleteQuery(database);
    }

    @Override
    public final Flow observeBanners(final String norleRelId) {
        // Walks from group to link to banner and keeps link order, so banners come out sorted by
        // the link rows' reference_id. The only parameter is the group id.
        final String str = "\n        SELECT banner.*\n        FROM banner_group\n        INNER JOIN banner_group_banner \n            ON banner_group.banner_group_id = banner_group_banner.banner_group_id\n        INNER JOIN banner \n            ON banner_group_banner.banner_id = banner.banner_id\n        WHERE banner_group.banner_group_id = ?\n        ORDER BY banner_group_banner.reference_id\n        ";
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(str, 1);
        statement.bindString(1, norleRelId);
        // The statement stays with the callable for the life of the flow, because each change to
        // the three tables runs it again. The false means no transaction wraps the read.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"banner_group", "banner_group_banner", "banner"}, new BannerQueryCallable(0, this, statement));
    }

    @Override
    public final Object deleteGroupBanners(final String groupId, final Continuation p) {
        // The true flag asks Room to run the callable inside a transaction.
        return CoroutinesRoom.execute(this.database, true, new ReleaseGroupDeleteCallable(groupId, 0, this), p);
    }

    @Override
    public final Object replaceBanners(final ArrayList items, final String groupId, final Continuation p) {
        // Every step of the default replaceBanners runs inside one transaction, so a failure
        // partway rolls all of them back.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> BannerDao.DefaultImpls.replaceBanners(BannerDaoImpl.this, items, groupId, __cont), p);
    }

    @Override
    public final Object insertGroupBanners(final ArrayList items, final Continuation p) {
        // Id 0 picks the link-insert branch of NorleRelBannerTaskCallable.
        return CoroutinesRoom.execute(this.database, true, new NorleRelBannerTaskCallable(this, items, 0), p);
    }

    @Override
    public final Object insertBanners(final ArrayList items, final Continuation p) {
        // Id 0 picks the banner-insert branch of BannerTaskCallable; other ids run a ReleaseDao
        // delete instead.
        return CoroutinesRoom.execute(this.database, true, new BannerTaskCallable(this, items, 0), p);
    }

    public static final class BannerInsertAdapter extends EntityInsertionAdapter {
        public BannerInsertAdapter(final RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            // With OR REPLACE, a row that clashes with an existing key overwrites it instead of
            // failing the batch.
            return "INSERT OR REPLACE INTO `banner` (`banner_id`,`entity_id`,`entity_type`,`subtitle`,`title`) VALUES (?,?,?,?,?)";
        }

        @Override
        public void bind(final SupportSQLiteStatement statement, final Object o) {
            final BannerEntity entity = (BannerEntity) o;
            // Indexes 1 to 5 follow the column order in createQuery; subtitle and title are the
            // only columns that get NULL.
            statement.bindString(1, entity.getBannerId());
            statement.bindString(2, entity.getEntityId());
            statement.bindString(3, entity.getEntityType());
            final String subtitle = entity.getSubtitle();
            if (subtitle == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, subtitle);
            }
            final String title = entity.getTitle();
            if (title == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, title);
            }
        }
    }

    public static final class NorleRelBannerInsertAdapter extends EntityInsertionAdapter {
        public NorleRelBannerInsertAdapter(final RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            // nullif turns a bound reference id of 0 into NULL; any other value is stored as
            // given.
            return "INSERT OR REPLACE INTO `banner_group_banner` (`reference_id`,`banner_group_id`,`banner_id`) VALUES (nullif(?, 0),?,?)";
        }

        @Override
        public void bind(final SupportSQLiteStatement statement, final Object o) {
            final NorleRelBannerEntity entity = (NorleRelBannerEntity) o;
            statement.bindLong(1, entity.getReferenceId());
            statement.bindString(2, entity.getNorleRelId());
            statement.bindString(3, entity.getBannerId());
        }
    }

    public static final class NorleRelBannerDeleteQuery extends SharedSQLiteStatement {
        public NorleRelBannerDeleteQuery(final RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM banner_group_banner WHERE banner_group_id = ?";
        }
    }
}
