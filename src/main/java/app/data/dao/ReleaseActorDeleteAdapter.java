package app.data.dao;

public final class ReleaseActorDeleteAdapter extends y0.u_2 {
    public ReleaseActorDeleteAdapter(y0.o_2 database) {
        super(database);
    }

    @Override
    public String b() {
        // Removes every credit of one release, all roles at once.
        return "DELETE FROM release_actor WHERE release_id = ?";
    }
}
