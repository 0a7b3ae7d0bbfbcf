package app.data.dao;

import app.database.entity.ReleaseGroupEntity;

/**
 * nullif maps a referenceId of 0 to NULL. A null description goes through Z. OR REPLACE overwrites
 * any conflicting release_group row.
 */
public final class ReleaseGroupInsertAdapter extends y0.i_2 {
    @Override
    public final void d(C0.f_2 supportStatement, Object obj) {
        ReleaseGroupEntity releaseGroupEntity = (ReleaseGroupEntity) obj;
        supportStatement.D(1, releaseGroupEntity.referenceId);
        supportStatement.n(2, releaseGroupEntity.releaseGroupId);
        supportStatement.n(3, releaseGroupEntity.name);
        String str = releaseGroupEntity.description;
        if (str == null) {
            supportStatement.Z(4);
        } else {
            supportStatement.n(4, str);
        }
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `release_group` (`reference_id`,`release_group_id`,`name`,`description`) VALUES (nullif(?, 0),?,?,?)";
    }

    public ReleaseGroupInsertAdapter(y0.o_2 database) {
        super(database, 0);
    }
}
