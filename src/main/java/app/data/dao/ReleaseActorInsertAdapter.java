package app.data.dao;

import app.database.entity.ReleaseActorEntity;

public final class ReleaseActorInsertAdapter extends y0.i_2 {
    public ReleaseActorInsertAdapter(y0.o_2 database) {
        super(database, 0);
    }

    @Override
    public String b() {
        // nullif turns a referenceId of 0 into NULL (0 → NULL, 12 → 12), so 0 is never stored as a
        // reference_id. Conflicting rows are skipped.
        return "INSERT OR IGNORE INTO `release_actor` (`reference_id`,`release_id`,`actor_id`,`role`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void d(C0.f_2 statement, Object obj) {
        ReleaseActorEntity entity = (ReleaseActorEntity) obj;
        statement.D(1, entity.referenceId);
        statement.n(2, entity.releaseId);
        statement.n(3, entity.actorId);
        statement.n(4, entity.role);
    }
}
