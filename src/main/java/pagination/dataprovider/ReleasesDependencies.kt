package pagination.dataprovider

import app.release2.PaginatedReleasesInteractor
import app.series2.SeriesReleaseFetcher

/** What the release list providers fetch through, injected together into ReleasesViewModel. */
class ReleasesDependencies(
    val paginatedReleasesInteractor: PaginatedReleasesInteractor,
    val seriesReleaseFetcher: SeriesReleaseFetcher,
)
