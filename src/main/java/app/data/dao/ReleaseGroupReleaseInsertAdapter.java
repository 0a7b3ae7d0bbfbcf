package app.data.dao;

import app.database.entity.ReleaseGroupReleaseEntity;

/**
 * nullif stores NULL for a referenceId of 0, while any other value, for example 7, is stored as 7.
 * OR REPLACE overwrites a conflicting row.
 */
public final class ReleaseGroupReleaseInsertAdapter extends y0.i_2 {
    @Override
    public final void d(C0.f_2 supportStatement, Object obj) {
        ReleaseGroupReleaseEntity releaseGroupReleaseEntity = (ReleaseGroupReleaseEntity) obj;
        supportStatement.D(1, releaseGroupReleaseEntity.referenceId);
        supportStatement.n(2, releaseGroupReleaseEntity.releaseGroupId);
        supportStatement.n(3, releaseGroupReleaseEntity.releaseId);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `release_group_release` (`reference_id`,`release_group_id`,`release_id`) VALUES (nullif(?, 0),?,?)";
    }

    public ReleaseGroupReleaseInsertAdapter(y0.o_2 database) {
        super(database);
    }
}
