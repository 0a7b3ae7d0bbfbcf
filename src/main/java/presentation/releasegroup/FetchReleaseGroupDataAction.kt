/*
 * Flags the view model's loading LiveData true while its resolver fetches data, and false
 * afterwards, even on failure.
 */
package presentation.releasegroup

class FetchReleaseGroupDataAction(
  private val viewModel: ReleaseGroupViewModel
) {

  private val loadingLive = viewModel.loading

  suspend operator fun invoke() {
    with(loadingLive) {
      try {
        postValue(true)
        viewModel.resolver.fetchReleaseGroupData()
      } finally {
        postValue(false)
      }
    }
  }
}
