/*
 * Reads at most one SeriesEntity from a prepared query on SeriesDaoImpl's database and returns
 * null when no row matches. The statement lives as long as this object and is released in
 * finalize(), while each call() opens and closes its own cursor.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.entity.SeriesEntity;

import java.util.concurrent.Callable;

public final class SeriesCallable implements Callable {
    public final SeriesDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public SeriesCallable(SeriesDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Cursor query = DBUtil.query(this.dao.database, this.statement, false);
        try {
            int seriesIdIndex = CursorUtil.getColumnIndexOrThrow(query, "series_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            // Only the first row counts. Description alone is checked for SQL NULL, while the id
            // and name are read directly.
            if (query.moveToFirst()) {
                return new SeriesEntity(query.getString(seriesIdIndex), query.getString(nameIndex), query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
            }
            return null;
        } finally {
            query.close();
        }
    }
}
