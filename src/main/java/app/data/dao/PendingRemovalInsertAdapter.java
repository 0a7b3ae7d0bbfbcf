package app.data.dao;

import app.database.entity.PendingRemovalUserGroupReleaseEntity;

/**
 * There is no reference_id column. The user, group and release ids bind in order, and OR IGNORE
 * turns a conflicting repeat into a no-op.
 */
public final class PendingRemovalInsertAdapter extends y0.i_2 {
    @Override
    public final void d(C0.f_2 supportStatement, Object obj) {
        PendingRemovalUserGroupReleaseEntity pendingRemovalUserGroupReleaseEntity = (PendingRemovalUserGroupReleaseEntity) obj;
        supportStatement.n(1, pendingRemovalUserGroupReleaseEntity.userId);
        supportStatement.n(2, pendingRemovalUserGroupReleaseEntity.userReleaseGroupId);
        supportStatement.n(3, pendingRemovalUserGroupReleaseEntity.releaseId);
    }

    @Override
    public final String b() {
        return "INSERT OR IGNORE INTO `pending_removal_user_group_release` (`user_id`,`user_release_group_id`,`release_id`) VALUES (?,?,?)";
    }

    public PendingRemovalInsertAdapter(y0.o_2 database) {
        super(database, 0);
    }
}
