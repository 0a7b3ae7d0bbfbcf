package app.data.dao;

/**
 * Removes the row for one user_id and track_id pair.
 */
public final class DeleteStreamContextStatement extends y0.u_2 {
    public DeleteStreamContextStatement(y0.o_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM stream_context WHERE user_id = ? AND track_id = ?";
    }
}
