package app.data.dao;

/**
 * Removes one pending removal only when user, group and release all match.
 */
public final class DeletePendingRemovalQuery extends y0.u_2 {
    @Override
    public final String b() {
        return "\n        DELETE FROM pending_removal_user_group_release\n        WHERE user_id = ? \n            AND user_release_group_id = ?\n            AND release_id = ?\n        ";
    }

    public DeletePendingRemovalQuery(y0.o_2 database) {
        super(database);
    }
}
