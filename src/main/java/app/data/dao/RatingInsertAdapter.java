/*
 * Maps a RatingEntity onto an insert-or-replace into the rating table, so an insert that breaks a
 * uniqueness constraint replaces the old row instead of failing.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.RatingEntity;

public final class RatingInsertAdapter extends EntityInsertionAdapter {
    public RatingInsertAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `rating` (`rating_id`,`entity_id`,`entity_type`,`value`,`note`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        RatingEntity rating = (RatingEntity) entity;
        statement.bindString(1, rating.getRatingId());
        statement.bindString(2, rating.getEntityId());
        statement.bindString(3, rating.getEntityType());
        // value is bound as a long. note is the only nullable field and is bound as NULL when
        // absent, so an existing note is cleared on replace.
        statement.bindLong(4, rating.getValue());
        String note = rating.getNote();
        if (note == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, note);
        }
    }
}
