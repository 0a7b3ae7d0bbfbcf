package app.data.dao;

import app.database.entity.SeriesEntity;

import java.util.concurrent.Callable;

public final class SeriesDaoImpl implements SeriesDao {
    public final y0.o_2 database;
    public final SeriesInsertAdapter insertionAdapter;

    public SeriesDaoImpl(y0.o_2 database) {
        this.database = database;
        this.insertionAdapter = new SeriesInsertAdapter(database);
    }

    @Override
    public final Object insert(SeriesEntity series, I7.d_2<? super D7.y_2> $completion) {
        return y0.f_2.c(this.database, new Callable() {
            @Override
            public final Object call() throws Exception {
                return insertInTransaction(SeriesDaoImpl.this, series);
            }
        }, $completion);
    }

    @Override
    public final e8.b0_2 observeSeries(String seriesId) {
        y0.s_2 statement = y0.s_2.g(1, "\n        SELECT *\n        FROM series\n        WHERE series.series_id = ?\n        ");
        statement.n(1, seriesId);
        // Only series is listed as observed, since this query reads no other table.
        return y0.f_2.a(this.database, new String[]{"series"}, new SeriesRowCallable(1, this, statement));
    }

    @Override
    public final e8.b0_2 observeSeriesForRelease(String releaseId) {
        // LIMIT 1 keeps a single series even if the join matches several rows. release is listed
        // because the query reads both tables.
        y0.s_2 statement = y0.s_2.g(1, "\n        SELECT series.*\n        FROM series\n        INNER JOIN `release` ON series.series_id = `release`.series_id\n        WHERE `release`.release_id = ?\n        LIMIT 1\n        ");
        statement.n(1, releaseId);
        return y0.f_2.a(this.database, new String[]{"series", "release"}, new SeriesCallable(this, statement));
    }

    /**
     * k() is in the finally block, so it follows e() whether or not e() throws. p() runs only
     * after e() returns normally.
     */
    private static D7.y_2 insertInTransaction(SeriesDaoImpl seriesDaoImpl, SeriesEntity seriesEntity) {
        seriesDaoImpl.database.c();
        try {
            seriesDaoImpl.insertionAdapter.e(seriesEntity);
            seriesDaoImpl.database.p();
            return D7.y_2.a;
        } finally {
            seriesDaoImpl.database.k();
        }
    }
}
