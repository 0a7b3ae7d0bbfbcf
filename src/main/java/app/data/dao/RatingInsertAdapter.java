package app.data.dao;

import app.database.entity.RatingEntity;

public final class RatingInsertAdapter extends y0.i_2 {
    public RatingInsertAdapter(y0.o_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        // A row that conflicts on a unique key is replaced rather than rejected, so re-inserting a
        // rating overwrites its value and note.
        return "INSERT OR REPLACE INTO `rating` (`rating_id`,`entity_id`,`entity_type`,`value`,`note`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void d(C0.f_2 statement, Object entity) {
        RatingEntity rating = (RatingEntity) entity;
        statement.n(1, rating.ratingId);
        statement.n(2, rating.entityId);
        statement.n(3, rating.entityType);
        statement.D(4, rating.value);
        String note = rating.note;
        // note is the only nullable column bound here. A null note takes this branch instead of
        // n(5, ...).
        if (note == null) {
            statement.Z(5);
        } else {
            statement.n(5, note);
        }
    }
}
