package app.player

import errors.CarModeUnavailableError
import app.result.Result

internal suspend fun PlayFromBookmarkByName(viewModel: PlayerViewModel, title: String) {
	// Without stream access nothing is played and no error is posted.
	val stream = viewModel.requireAccessToStream() ?: return
	val result = viewModel.bookmarkRepository.playFromBookmarkWithId(stream, title)
	if (result is Result.Error) result.error.let { error ->
		if (error is CarModeUnavailableError) {
			// The requested title is posted for the car mode prompt.
			viewModel.carModeEvent.postValue(title)
		}
		else viewModel.handleEvent(error)
	}
}
