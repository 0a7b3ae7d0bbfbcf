/*
 * Contract for inserting a SeriesEntity and observing a series either by its own id or through a
 * release id.
 */
package app.data.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.database.entity.SeriesEntity;

public interface SeriesDao {
    Object insert(SeriesEntity seriesEntity, Continuation<? super Unit> continuation);

    Flow observeSeries(String seriesId);

    Flow observeSeriesForRelease(String releaseId);
}
