package app.data.dao;

import app.database.entity.ChapterEntity;

public final class ChapterInsertAdapter extends y0.i_2 {
    public ChapterInsertAdapter(final y0.o_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // A chapter that conflicts on a unique key is replaced instead of rejected.
        return "INSERT OR REPLACE INTO `chapter` (`release_id`,`offset`,`title`,`description`) VALUES (?,?,?,?)";
    }

    @Override
    public final void d(final C0.f_2 statement, final Object entity) {
        final ChapterEntity entity2 = (ChapterEntity) entity;

        // release_id and offset are bound with no null check.
        statement.n(1, entity2.releaseId);

        statement.D(2, entity2.offset);

        final String title = entity2.title;

        // A missing title or description is bound as SQL NULL.
        if (title == null) {
            statement.Z(3);
        } else {
            statement.n(3, title);
        }

        final String description = entity2.description;

        if (description == null) {
            statement.Z(4);
        } else {
            statement.n(4, description);
        }
    }
}
