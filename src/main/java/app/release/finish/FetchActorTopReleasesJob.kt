package app.release.finish

import app.result.Result
import kotlinx.coroutines.flow.first

class FetchActorTopReleasesJob(private val viewModel: ReleaseFinishViewModel) {

    /**
     * The finally block clears the loading flag on success, failure and cancellation. The author
     * is known only once the release is stored.
     */
    suspend fun run() {
        val loading = viewModel.isPlaying
        // Without a main author, nothing is fetched.
        val actorId = viewModel.releasesFlow.first().mainAuthor?.id ?: return
        try {
            loading.postValue(true)
            val result = viewModel.groupRepository.getTopReleases(actorId)
            if (result is Result.Error) {
                viewModel.handleEvent(result.error)
            }
        } finally {
            loading.postValue(false)
        }
    }
}
