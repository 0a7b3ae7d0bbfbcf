/*
 * Writes SeriesReleaseEntity links into series_release with INSERT OR IGNORE; each row places one
 * release in one series, and a row breaking a key constraint is dropped silently.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.entity.SeriesReleaseEntity;

public final class SeriesReleaseInsertAdapter extends EntityInsertionAdapter {

    public SeriesReleaseInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif binds a reference id of 0 as NULL and keeps every other value unchanged.
        return "INSERT OR IGNORE"
            + " INTO `series_release` (`reference_id`,`series_id`,`release_id`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object item) {
        final SeriesReleaseEntity entity = (SeriesReleaseEntity) item;
        stmt.bindLong(1, entity.getReferenceId());
        // Here the series id takes slot 2 and the release id slot 3, matching this table's column
        // order.
        stmt.bindString(2, entity.getSeriesId());
        stmt.bindString(3, entity.getReleaseId());
    }
}
