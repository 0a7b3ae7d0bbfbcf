package app.data.dao;

import app.database.entity.StreamContextEntity;

/**
 * INSERT OR REPLACE: saving a context for a key that already exists replaces that row rather than
 * failing. Indexes 1 to 3 follow the column list.
 */
public final class InsertStreamContextStatement extends y0.i_2 {
    public InsertStreamContextStatement(y0.o_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `stream_context` (`user_id`,`track_id`,`context`) VALUES (?,?,?)";
    }

    @Override
    public final void d(C0.f_2 statement, Object object) {
        StreamContextEntity entity = (StreamContextEntity) object;
        statement.n(1, entity.userId);
        statement.n(2, entity.trackId);
        statement.n(3, entity.context);
    }
}
