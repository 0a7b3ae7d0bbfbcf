package app.data.dao;

/**
 * Removes the release_group row. This statement names no other table.
 */
public final class DeleteReleaseGroupQuery extends y0.u_2 {
    @Override
    public final String b() {
        return "DELETE FROM release_group WHERE release_group_id = ?";
    }

    public DeleteReleaseGroupQuery(y0.o_2 database) {
        super(database);
    }
}
