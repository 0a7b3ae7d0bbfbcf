package app.data.dao;

public final class NorleRelDeleteAdapter extends y0.u_2 {
    public NorleRelDeleteAdapter(y0.o_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        // There is no WHERE clause, so this clears every banner group row.
        return "DELETE FROM banner_group";
    }
}
