package app.data.dao;

import android.database.Cursor;

import app.database.entity.SeriesEntity;

import java.util.concurrent.Callable;

/**
 * Reads at most one series and returns null when the query yields no row.
 */
public final class SeriesCallable implements Callable {
    public final SeriesDaoImpl dao;
    public final y0.s_2 statement;

    public SeriesCallable(SeriesDaoImpl dao, y0.s_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * The statement is released only at finalization, not at the end of call().
     */
    @Override
    public final void finalize() {
        this.statement.m();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Cursor query = A0.b_2.b(this.dao.database, this.statement, false);
        try {
            int seriesIdIndex = A0.a_2.b(query, "series_id");
            int nameIndex = A0.a_2.b(query, "name");
            int descriptionIndex = A0.a_2.b(query, "description");
            if (query.moveToFirst()) {
                // Only description is checked for NULL; series_id and name are read directly.
                return new SeriesEntity(query.getString(seriesIdIndex), query.getString(nameIndex), query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex));
            }
            return null;
        } finally {
            query.close();
        }
    }
}
