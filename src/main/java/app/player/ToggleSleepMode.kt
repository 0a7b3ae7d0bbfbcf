package app.player

import kotlinx.coroutines.flow.first

/**
 * Posts the sleep mode action: disable when sleep mode is on, enable otherwise.
 */
internal suspend fun ToggleSleepMode(viewModel: PlayerViewModel) {
	// Reads one value only; when it is true, DISABLE is posted.
	val inactive = viewModel.playerRepository.sleepMode.state.first()
	val action = if (inactive) SleepModeAction.DISABLE else SleepModeAction.ENABLE
	viewModel.errorEvent.postValue(action)
}
