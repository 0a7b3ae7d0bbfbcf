package app.data.dao;

import app.database.entity.SeriesEntity;

public interface SeriesDao {
    Object insert(SeriesEntity seriesEntity, I7.d_2<? super D7.y_2> continuation);

    e8.b0_2 observeSeries(String seriesId);

    /**
     * Looks the series up through a release id rather than by series id.
     */
    e8.b0_2 observeSeriesForRelease(String releaseId);
}
