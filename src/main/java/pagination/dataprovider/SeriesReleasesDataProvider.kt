package pagination.dataprovider

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.media.model.PageMetadata
import app.media.model.ReleaseBundle
import app.release2.PaginatedReleasesInteractor
import app.releases.HandleErrorRef
import app.result.Result
import app.series.LoadSeriesFlatMap
import app.series.SeriesRepositoryImpl
import app.series2.SeriesReleaseFetcher
import e8.N_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

class SeriesReleasesDataProvider constructor(
    private val seriesId: String,
    seriesInteractor: SeriesReleaseFetcher,
    private val paginatedReleasesInteractor: PaginatedReleasesInteractor,
    scope: CoroutineScope,
    errorHandler: HandleErrorRef

) : PaginatedDataProvider<ReleaseBundle>(scope, errorHandler) {

    // the series' name, passed on only when it changes
    override val title: LiveData<String> = run {
        // The store is used as a SeriesRepositoryImpl to reach localSource and its DAO.
        val repository = seriesInteractor.store as SeriesRepositoryImpl
        // distinctUntilChanged skips repeated rows; transformLatest drops the work for an older
        // row when a newer one arrives.
        val series = repository.localSource.seriesDao.observeSeries(seriesId)
            .distinctUntilChanged()
            .transformLatest(LoadSeriesFlatMap(null, repository, seriesId))
        // Deduplicated again because a changed Series can keep the same name.
        SeriesTitleFlow(N_2(series)).distinctUntilChanged().asLiveData(Dispatchers.IO)
    }

    override val items: LiveData<List<ReleaseBundle>> =
        paginatedReleasesInteractor.observeReleases().asLiveData(Dispatchers.IO)

    init {
        // Page 0 of the series' releases, 50 per page, is requested on construction.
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
