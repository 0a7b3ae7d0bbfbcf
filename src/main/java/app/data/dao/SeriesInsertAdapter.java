/*
 * Room insertion adapter for series rows, binding the id, the name and an optional description.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.SeriesEntity;

public final class SeriesInsertAdapter extends EntityInsertionAdapter {

    public SeriesInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR REPLACE lets an insert that conflicts with a stored row overwrite it instead of
        // failing.
        return "INSERT OR REPLACE INTO `series` (`series_id`,`name`,`description`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        SeriesEntity value = (SeriesEntity) obj;
        statement.bindString(1, value.getSeriesId());
        statement.bindString(2, value.getName());
        // A null description is bound as SQL NULL, because bindString does not accept null.
        if (value.getDescription() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getDescription());
        }
    }
}
