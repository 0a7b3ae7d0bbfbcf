package app.data.dao;

import app.data.banner.BannersContinuation;
import app.database.entity.BannerEntity;
import app.database.entity.NorleRelBannerEntity;

import java.util.ArrayList;

/**
 * DAO for banners and their links to banner groups. These are separate tables, so a group shows
 * only banners that also have a link row.
 */
public final class BannerDaoImpl implements BannerDao {
    public final y0.o_2 database;

    public final BannerInsertAdapter bannerInsertAdapter;

    public final NorleRelBannerInsertAdapter norleRelBannerInsertAdapter;

    public final NorleRelBannerDeleteQuery norleRelBannerDeleteQuery;

    public BannerDaoImpl(y0.o_2 database) {
        this.database = database;
        this.bannerInsertAdapter = new BannerInsertAdapter(database);
        this.norleRelBannerInsertAdapter = new NorleRelBannerInsertAdapter(database);
        this.norleRelBannerDeleteQuery = new NorleRelBannerDeleteQuery(database);
    }

    @Override
    public final e8.b0_2 observeBanners(final String norleRelId) {
        // Rows are ordered by the link's reference_id, not by banner_id. A banner with no link
        // into this group is not returned.
        final String str = "\n        SELECT banner.*\n        FROM banner_group\n        INNER JOIN banner_group_banner \n            ON banner_group.banner_group_id = banner_group_banner.banner_group_id\n        INNER JOIN banner \n            ON banner_group_banner.banner_id = banner.banner_id\n        WHERE banner_group.banner_group_id = ?\n        ORDER BY banner_group_banner.reference_id\n        ";
        y0.s_2 statement = y0.s_2.g(1, str);
        statement.n(1, norleRelId);
        // The table list names all three tables the query reads.
        return y0.f_2.a(this.database, new String[]{"banner_group", "banner_group_banner", "banner"}, new BannerQueryCallable(0, this, statement));
    }

    @Override
    public final Object deleteGroupBanners(final String groupId, final ReplaceBannersContinuation p) {
        // Only this group's link rows are removed; the banner rows stay.
        return y0.f_2.c(this.database, new NorleRelDeleteCallable(groupId, 0, this), p);
    }

    @Override
    public final Object replaceBanners(final ArrayList items, final String groupId, final BannersContinuation p) {
        // The step methods below take a ReplaceBannersContinuation, which is the state of this
        // delegated call.
        return BannerDao.DefaultImpls.replaceBanners(this, items, groupId, p);
    }

    @Override
    public final Object insertGroupBanners(final ArrayList items, final ReplaceBannersContinuation p) {
        return y0.f_2.c(this.database, new NorleRelBannerTaskCallable(this, items, 0), p);
    }

    @Override
    public final Object insertBanners(final ArrayList items, final ReplaceBannersContinuation p) {
        return y0.f_2.c(this.database, new BannerTaskCallable(this, items, 0), p);
    }

    public static final class BannerInsertAdapter extends y0.i_2 {
        public BannerInsertAdapter(final y0.o_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            // OR REPLACE makes a banner that conflicts with a stored row overwrite it.
            return "INSERT OR REPLACE INTO `banner` (`banner_id`,`entity_id`,`entity_type`,`subtitle`,`title`) VALUES (?,?,?,?,?)";
        }

        @Override
        public final void d(final C0.f_2 statement, final Object o) {
            final BannerEntity entity = (BannerEntity) o;
            statement.n(1, entity.bannerId);
            statement.n(2, entity.entityId);
            statement.n(3, entity.entityType);
            final String subtitle = entity.subtitle;
            // subtitle and title are optional and are stored as NULL when absent.
            if (subtitle == null) {
                statement.Z(4);
            } else {
                statement.n(4, subtitle);
            }
            final String title = entity.title;
            if (title == null) {
                statement.Z(5);
            } else {
                statement.n(5, title);
            }
        }
    }

    public static final class NorleRelBannerInsertAdapter extends y0.i_2 {
        public NorleRelBannerInsertAdapter(final y0.o_2 database) {
            super(database, 0);
        }

        @Override
        public final String b() {
            // nullif(?, 0) stores NULL instead of a referenceId of 0. OR REPLACE overwrites a
            // conflicting link.
            return "INSERT OR REPLACE INTO `banner_group_banner` (`reference_id`,`banner_group_id`,`banner_id`) VALUES (nullif(?, 0),?,?)";
        }

        @Override
        public final void d(final C0.f_2 statement, final Object o) {
            final NorleRelBannerEntity entity = (NorleRelBannerEntity) o;
            statement.D(1, entity.referenceId);
            statement.n(2, entity.norleRelId);
            statement.n(3, entity.bannerId);
        }
    }

    public static final class NorleRelBannerDeleteQuery extends y0.u_2 {
        public NorleRelBannerDeleteQuery(final y0.o_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            // Clears every link of one group. Banner rows are not touched.
            return "DELETE FROM banner_group_banner WHERE banner_group_id = ?";
        }
    }
}
