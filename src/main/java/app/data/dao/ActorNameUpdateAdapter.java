package app.data.dao;

public final class ActorNameUpdateAdapter extends y0.u_2 {
    public ActorNameUpdateAdapter(y0.o_2 database) {
        super(database);
    }

    @Override
    public String b() {
        // Placeholders are name, sort_name, then actor_id; binders must follow that order.
        return "UPDATE actor SET name = ?, sort_name = ? WHERE actor_id = ?";
    }
}
