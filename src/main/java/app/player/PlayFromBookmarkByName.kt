/*
 * Plays the bookmark named by a title once stream access is granted; a car-mode error posts that
 * title, and other errors go to handleEvent.
 */
package app.player

import app.error.MeteredNetwork as CarModeUnavailableError
import app.result.Result

internal suspend fun PlayFromBookmarkByName(viewModel: PlayerViewModel, title: String) {
	val stream = viewModel.requireAccessToStream() ?: return
	val result = viewModel.bookmarkRepository.playFromBookmark(title, stream)
	if (result is Result.Error) result.error.let { error ->
		if (error is CarModeUnavailableError) {
			viewModel.carModeEvent.postValue(title)
		}
		else viewModel.handleEvent(error)
	}
}
