package app.data.dao;

/**
 * Removes every release of one group, whichever user linked it.
 */
public final class DeleteReleaseGroupReleasesQuery extends y0.u_2 {
    @Override
    public final String b() {
        return "DELETE FROM release_group_release WHERE release_group_id = ?";
    }

    public DeleteReleaseGroupReleasesQuery(y0.o_2 database) {
        super(database);
    }
}
