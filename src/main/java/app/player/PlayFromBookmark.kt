/*
 * Plays from a bookmark once stream access is granted, and routes any failure of the attempt.
 */
package app.player

import app.error.MeteredNetwork as CarModeUnavailableError
import app.media.model.Bookmark
import app.result.Result

/**
 * Starts playback from the given bookmark and handles a failed attempt.
 */
internal suspend fun PlayFromBookmark(viewModel: PlayerViewModel, bookmark: Bookmark) {
	// A null result means no access, so nothing is attempted.
	val stream = viewModel.requireAccessToStream() ?: return
	val result = viewModel.bookmarkRepository.playFromBookmark(stream, bookmark)
	if (result is Result.Error) result.error.let { error ->
		val title = bookmark.id
		// This error is posted with the bookmark id as its title; every other error goes to
		// handleEvent.
		if (error is CarModeUnavailableError) {
			viewModel.carModeEvent.postValue(title)
		}
		else {
			viewModel.handleEvent(error)
		}
	}
}
