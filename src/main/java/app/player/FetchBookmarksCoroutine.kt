/*
 * Fetches bookmarks for a release through the view model's repository and publishes only failures;
 * a null release id skips the fetch.
 */
package app.player

import app.result.Result

class FetchBookmarksCoroutine(private val viewModel: PlayerViewModel, private val releaseId: String?) {

    suspend fun run() {
        val result = viewModel.bookmarkRepository.fetchBookmarks(releaseId ?: return)
        when (result) {
            is Result.Success -> {}
            is Result.Error -> viewModel.publishResult(result.error)
        }
    }
}
