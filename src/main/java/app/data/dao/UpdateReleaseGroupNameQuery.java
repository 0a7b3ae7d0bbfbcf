package app.data.dao;

/**
 * Parameter 1 is the new name and 2 the release_group_id. Every row with that id is renamed.
 */
public final class UpdateReleaseGroupNameQuery extends y0.u_2 {
    @Override
    public final String b() {
        return "\n        UPDATE release_group \n        SET name = ?\n        WHERE release_group_id = ?\n        ";
    }

    public UpdateReleaseGroupNameQuery(y0.o_2 database) {
        super(database);
    }
}
