/*
 * Pages a series' releases and derives a live title from the stored series: title follows the
 * store's series row through SeriesTitleFlow, items mirrors the interactor's release stream, and
 * loadPage fetches 50 releases per page for seriesId.
 */
package pagination.dataprovider

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.media.model.PageMetadata
import app.media.model.ReleaseBundle
import app.release2.PaginatedReleasesInteractor
import app.releases.HandleErrorRef
import app.result.Result
import app.series2.SeriesReleaseFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class SeriesReleasesDataProvider constructor(
    private val seriesId: String,
    seriesInteractor: SeriesReleaseFetcher,
    private val paginatedReleasesInteractor: PaginatedReleasesInteractor,
    scope: CoroutineScope,
    errorHandler: HandleErrorRef

) : PaginatedDataProvider<ReleaseBundle>(scope, errorHandler) {

    // the series' name, passed on only when it changes
    override val title: LiveData<String> = run {
        // The store skips repeated rows and drops the work for an older row when a newer one
        // arrives.
        val series = seriesInteractor.store.loadSeries(seriesId)
        // filterNotNull skips null rows, so until the series is stored the title holds no value; a
        // row update that keeps the name, say Alpha to Alpha, emits nothing.
        SeriesTitleFlow(series.filterNotNull()).distinctUntilChanged().asLiveData(Dispatchers.IO)
    }

    override val items: LiveData<List<ReleaseBundle>> =
        paginatedReleasesInteractor.observeReleases().asLiveData(Dispatchers.IO)

    init {
        fetchFirstPage()
    }

    override suspend fun loadPage(page: Int): Result<PageMetadata> {
        return paginatedReleasesInteractor.fetchSeriesReleasesPaginated(
            seriesId,
            page,
            50
        )
    }
}
