/*
 * Fetches the bookmarks of the given release id, keeping the bookmarks loading flag true for the
 * duration of the call.
 */
package release.details

class FetchBookmarksCoroutine(
    private val viewModel: ReleaseDetailsViewModel,
    private val releaseId: String
) {
    suspend operator fun invoke() {
        val loading = viewModel.bookmarksLoading
        try {
            loading.postValue(true)
            viewModel.bookmarkInteractor.fetchBookmarks(releaseId)
        } finally {
            // Reset in finally so a failing fetch still clears the flag.
            loading.postValue(false)
        }
    }
}
