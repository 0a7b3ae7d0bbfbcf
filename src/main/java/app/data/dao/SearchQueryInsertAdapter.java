package app.data.dao;

import app.database.entity.SearchQueryEntity;

public final class SearchQueryInsertAdapter extends y0.i_2 {

    public SearchQueryInsertAdapter(y0.o_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // nullif(?, 0) turns a reference id of 0 into NULL. OR REPLACE overwrites any existing row
        // that conflicts on a unique key.
        return "INSERT OR REPLACE INTO `search_query` (`reference_id`,`query`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void d(C0.f_2 statement, Object obj) {
        SearchQueryEntity value = (SearchQueryEntity) obj;
        statement.D(1, value.referenceId);
        statement.n(2, value.query);
        statement.n(3, value.userId);
    }
}
