package app.data.dao;

/**
 * Parameter 1 is release_group_id and 2 is user_id. Only that user's link goes, and the
 * release_group row stays.
 */
public final class DeleteUserReleaseGroupQuery extends y0.u_2 {
    @Override
    public final String b() {
        return "DELETE FROM user_release_group WHERE release_group_id = ? AND user_id = ?";
    }

    public DeleteUserReleaseGroupQuery(y0.o_2 database) {
        super(database);
    }
}
