package app.data.dao;

/**
 * Removes every group link for one user, in every group.
 */
public final class DeleteUserReleaseGroupsByUserQuery extends y0.u_2 {
    @Override
    public final String b() {
        return "DELETE FROM user_release_group WHERE user_id = ?";
    }

    public DeleteUserReleaseGroupsByUserQuery(y0.o_2 database) {
        super(database);
    }
}
