package app.data.dao;

import app.database.entity.SeriesEntity;

public final class SeriesInsertAdapter extends y0.i_2 {

    public SeriesInsertAdapter(y0.o_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // OR REPLACE makes an insert with an existing series_id overwrite the stored name and
        // description.
        return "INSERT OR REPLACE INTO `series` (`series_id`,`name`,`description`) VALUES (?,?,?)";
    }

    @Override
    public final void d(C0.f_2 statement, Object obj) {
        SeriesEntity value = (SeriesEntity) obj;
        statement.n(1, value.seriesId);
        statement.n(2, value.name);
        // description is nullable and bound with Z(3) when absent. series_id and name are bound
        // with no null check.
        if (value.description == null) {
            statement.Z(3);
        } else {
            statement.n(3, value.description);
        }
    }
}
