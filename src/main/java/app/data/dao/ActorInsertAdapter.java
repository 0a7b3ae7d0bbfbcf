package app.data.dao;

import app.database.entity.ActorEntity;

public final class ActorInsertAdapter extends y0.i_2 {
    public ActorInsertAdapter(y0.o_2 database) {
        super(database);
    }

    @Override
    public String b() {
        // With OR IGNORE, an insert that hits a key or uniqueness conflict is skipped and the
        // existing actor row is left untouched. This never overwrites a stored name or bio.
        return "INSERT OR IGNORE INTO `actor` (`actor_id`,`name`,`sort_name`,`bio_summary`,`bio_content`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void d(C0.f_2 statement, Object obj) {
        ActorEntity entity = (ActorEntity) obj;
        // actor_id and name are bound unconditionally; only the three optional columns have a null
        // branch.
        statement.n(1, entity.actorId);
        statement.n(2, entity.name);
        String sortName = entity.sortName;
        if (sortName == null) {
            statement.Z(3);
        } else {
            statement.n(3, sortName);
        }
        String bioSummary = entity.bioSummary;
        if (bioSummary == null) {
            statement.Z(4);
        } else {
            statement.n(4, bioSummary);
        }
        String bioContent = entity.bioContent;
        if (bioContent == null) {
            statement.Z(5);
        } else {
            statement.n(5, bioContent);
        }
    }
}
