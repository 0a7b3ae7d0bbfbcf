package app.data.dao;

import app.database.entity.UserReleaseGroupEntity;

/**
 * Same bindings as UserReleaseGroupInsertAdapter, but OR IGNORE keeps the existing row when there
 * is a conflict.
 */
public final class UserReleaseGroupInsertIgnoreAdapter extends y0.i_2 {
    @Override
    public final void d(C0.f_2 supportStatement, Object obj) {
        UserReleaseGroupEntity userReleaseGroupEntity = (UserReleaseGroupEntity) obj;
        supportStatement.D(1, userReleaseGroupEntity.referenceId);
        supportStatement.n(2, userReleaseGroupEntity.releaseGroupId);
        supportStatement.n(3, userReleaseGroupEntity.userId);
    }

    @Override
    public final String b() {
        return "INSERT OR IGNORE INTO `user_release_group` (`reference_id`,`release_group_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }

    public UserReleaseGroupInsertIgnoreAdapter(y0.o_2 database) {
        super(database, 0);
    }
}
