package app.data.dao;

/**
 * With no WHERE clause, this clears pending removals for all users.
 */
public final class DeleteAllPendingRemovalQuery extends y0.u_2 {
    @Override
    public final String b() {
        return "DELETE FROM pending_removal_user_group_release";
    }

    public DeleteAllPendingRemovalQuery(y0.o_2 database) {
        super(database);
    }
}
