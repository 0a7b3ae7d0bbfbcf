package app.data.dao;

import app.database.entity.UserReleaseGroupEntity;

/**
 * OR REPLACE overwrites a conflicting row. nullif stores NULL when referenceId is 0, and any other
 * value as is.
 */
public final class UserReleaseGroupInsertAdapter extends y0.i_2 {
    @Override
    public final void d(C0.f_2 supportStatement, Object obj) {
        UserReleaseGroupEntity userReleaseGroupEntity = (UserReleaseGroupEntity) obj;
        supportStatement.D(1, userReleaseGroupEntity.referenceId);
        supportStatement.n(2, userReleaseGroupEntity.releaseGroupId);
        supportStatement.n(3, userReleaseGroupEntity.userId);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `user_release_group` (`reference_id`,`release_group_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }

    public UserReleaseGroupInsertAdapter(y0.o_2 database) {
        super(database, 0);
    }
}
