package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

import app.database.entity.NorleRelEntity;

/**
 * DAO for banner groups and for the banner layout query that joins them to sections and banners.
 */
public final class NorleRelDaoImpl implements SeriesCatalogDao {
    public final y0.o_2 database;
    public final NorleRelInsertAdapter insertAdapter;

    public NorleRelDaoImpl(y0.o_2 database) {
        this.database = database;
        insertAdapter = new NorleRelInsertAdapter(database);
        new NorleRelDeleteAdapter(database);
    }

    @Override
    public final e8.b0_2 getNorleRel(String norleRelId) {
        y0.s_2 statement = y0.s_2.g(1,
                "\n        SELECT banner_group.*\n        FROM banner_group\n        WHERE banner_group.banner_group_id = ?\n        ");
        statement.n(1, norleRelId);
        String[] tables = {"banner_group"};
        NorleRelQueryCallable callable = new NorleRelQueryCallable(this, statement, 0);
        return y0.f_2.a(database, tables, callable);
    }

    @Override
    public final Object insertBannerGroups(List<NorleRelEntity> bannerGroups, I7.d_2<? super D7.y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                NorleRelDaoImpl dao = NorleRelDaoImpl.this;
                y0.o_2 roomDatabase = dao.database;
                // Same shape as insertNorleRel: p() is reached only after the insert returns
                // normally, and k() runs in every case.
                roomDatabase.c();
                try {
                    // The list form of the insert. The single-entity method below uses e(...)
                    // instead.
                    dao.insertAdapter.f(bannerGroups);
                    roomDatabase.p();
                    return D7.y_2.a;
                } finally {
                    roomDatabase.k();
                }
            }
        };
        return y0.f_2.c(this.database, callable, continuation);
    }

    @Override
    public final Object insertNorleRel(NorleRelEntity group, I7.d_2<? super D7.y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                NorleRelDaoImpl dao = NorleRelDaoImpl.this;
                y0.o_2 roomDatabase = dao.database;
                roomDatabase.c();
                try {
                    dao.insertAdapter.e(group);
                    roomDatabase.p();
                    return D7.y_2.a;
                } finally {
                    roomDatabase.k();
                }
            }
        };
        return y0.f_2.c(this.database, callable, continuation);
    }

    @Override
    public final e8.b0_2 observeBannerLayout(String userId) {
        // The query uses IS rather than =, so a null userId matches rows whose user_id is NULL.
        // With = a NULL user would match nothing. Rows come back ordered by section first, then by
        // each banner's position within its group.
        y0.s_2 statement = y0.s_2.g(1,
                "\n        SELECT \n            banner_group.name, \n            layout_section.banner_group_id, \n            layout_section.link_type, \n            layout_section.link_value, \n            layout_section.style, \n            banner.*\n        FROM layout_section\n        INNER JOIN banner_group\n            ON layout_section.banner_group_id = banner_group.banner_group_id\n        INNER JOIN banner_group_banner \n            ON banner_group.banner_group_id = banner_group_banner.banner_group_id\n        INNER JOIN banner \n            ON banner_group_banner.banner_id = banner.banner_id\n        WHERE user_id IS ?\n        ORDER BY layout_section.reference_id, banner_group_banner.reference_id\n        ");
        // Null and non-null ids are bound through different calls, and both fill the single IS
        // placeholder.
        if (userId == null) {
            statement.Z(1);
        } else {
            statement.n(1, userId);
        }
        // Names all four joined tables. Keep this list in step with the joins.
        String[] tables = {"layout_section", "banner_group", "banner_group_banner", "banner"};
        BannerLayoutQueryCallable callable = new BannerLayoutQueryCallable(0, this, statement);
        return y0.f_2.a(database, tables, callable);
    }
}
