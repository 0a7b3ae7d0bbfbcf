package app.data.dao;

/**
 * Removes every row of stream_context, across all users.
 */
public final class DeleteAllStreamContextStatement extends y0.u_2 {
    public DeleteAllStreamContextStatement(y0.o_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM stream_context";
    }
}
