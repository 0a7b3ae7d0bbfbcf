package app.release.finish

import app.release.data.ReleaseRepositoryImpl
import app.result.Result

class FetchActorTopReleasesJob(private val viewModel: ReleaseFinishViewModel) {

    /**
     * The finally block clears the loading flag on success, failure, cancellation and the early
     * return.
     */
    suspend fun run() {
        val loading = viewModel.isPlaying
        try {
            loading.postValue(true)
            // Without an author attribute, nothing is fetched.
            val actorId = (viewModel.releaseUseCases.repository as ReleaseRepositoryImpl).attributes
                    .getAttribute(viewModel.releaseId, "author") ?: return
            val result = viewModel.groupRepository.getTopReleases(actorId)
            if (result is Result.Failure) {
                viewModel.handleError(result.error)
            }
        } finally {
            loading.postValue(false)
        }
    }
}
