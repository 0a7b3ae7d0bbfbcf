/*
 * Supplies the SQL and parameter binding Room uses to write ChapterEntity rows into the chapter
 * table.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.entity.ChapterEntity;

public final class ChapterInsertAdapter extends EntityInsertionAdapter {
    public ChapterInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR REPLACE makes a row that collides with a stored key overwrite that row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `chapter` (`release_id`,`offset`,`title`,`description`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Object entity) {
        // The entity arrives as Object, so anything other than a ChapterEntity throws
        // ClassCastException here.
        final ChapterEntity entity2 = (ChapterEntity) entity;

        statement.bindString(1, entity2.getReleaseId());

        statement.bindLong(2, entity2.getOffset());

        final String title = entity2.getTitle();

        // A null value is bound as SQL NULL at its slot; for example, a chapter without a title
        // leaves slot 3 NULL.
        if (title == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, title);
        }

        final String description = entity2.getDescription();

        if (description == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, description);
        }
    }
}
