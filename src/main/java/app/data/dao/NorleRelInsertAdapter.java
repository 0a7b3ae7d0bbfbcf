package app.data.dao;

import app.database.entity.NorleRelEntity;

public final class NorleRelInsertAdapter extends y0.i_2 {
    public NorleRelInsertAdapter(y0.o_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        // nullif stores a referenceId of 0 as NULL. A row that conflicts on a unique key is
        // replaced instead of failing.
        return "INSERT OR REPLACE INTO `banner_group` (`reference_id`,`banner_group_id`,`name`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void d(C0.f_2 statement, Object entity) {
        NorleRelEntity group = (NorleRelEntity) entity;
        statement.D(1, group.referenceId);
        statement.n(2, group.norleRelId);
        statement.n(3, group.name);
    }
}
