package app.release.finish

import app.result.Result
import kotlinx.coroutines.flow.first

class FetchNextReleaseAvailabilityJob(private val viewModel: ReleaseFinishViewModel) {

    /**
     * The loading flag is reset in finally even if the call throws or is cancelled. The next
     * release is looked up among the series' releases, known once the release is stored.
     */
    suspend fun run() {
        val loading = viewModel.isDeleting
        val seriesId = viewModel.releasesFlow.first().seriesEntry?.id ?: return
        try {
            loading.postValue(true)
            val result = viewModel.offlineCache.fetchSeriesReleases(seriesId, ReleaseFinishViewModel.PAGE_SIZE)
            if (result is Result.Error) {
                viewModel.handleEvent(result.error)
            }
        } finally {
            loading.postValue(false)
        }
    }
}
