package release.details

class RemoveFromFinishedJob(private val viewModel: ReleaseDetailsViewModel) {

    suspend operator fun invoke() {
        // The finally block clears the loading flag even when the removal throws.
        try {
            viewModel.isLoading.postValue(true)
            viewModel.releaseService.removeFromFinished(viewModel.releaseId)
        } finally {
            viewModel.isLoading.postValue(false)
        }
    }
}
