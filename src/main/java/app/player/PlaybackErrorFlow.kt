package app.player

import app.error.ReleaseNotPlayable as CarModeUnavailableError
import app.error.ForbiddenError as DownloadPromptError
import app.error.MeteredNetwork as MeteredNetworkError
import app.livedata.triggerUpdate
import mapping.MediaMappers
import app.media.model.PlaybackStatus
import player.PlaybackStateSnapshot
import no.rensavo.presentation.common.error.ViewError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * `Flow<ViewError?>` derived from a `Flow<PlaybackStateSnapshot>`.
 *
 * Errors the user has to act on are posted to the view model's prompt events and map to no view error;
 * every other error is mapped by [MediaMappers.errorTypeMapper].
 */
internal class PlaybackErrorFlow(
	private val source: Flow<PlaybackStateSnapshot>,
	private val viewModel: PlayerViewModel,
) : Flow<ViewError?> {

	/**
	 * Emits exactly one value per snapshot, so a non-error status emits null and clears any
	 * earlier error.
	 */
	override suspend fun collect(collector: FlowCollector<ViewError?>) {
		source.collect(object : FlowCollector<PlaybackStateSnapshot> {
			override suspend fun emit(value: PlaybackStateSnapshot) {
				collector.emit(run {
					if (value.status == PlaybackStatus.ERROR) {
						value.error
							?.let { error ->
								when {
									// Prompt errors are posted to their event and emit null, so
									// the view shows no error for them.
									error is CarModeUnavailableError -> {
										viewModel.carModeEvent.postValue(null)
										return@run null
									}
									error is DownloadPromptError -> {
										viewModel.downloadPromptEvent.triggerUpdate()
										return@run null
									}
									// A metered network error without requiresPrompt falls through
									// to the mapper like any other error.
									error is MeteredNetworkError && error.isConfirmable -> {
										viewModel.meteredPromptEvent.triggerUpdate()
										return@run null
									}
									else -> {
										return@run MediaMappers.errorTypeMapper(error)
									}
								}
							}
					}
					// Reached when the status is not ERROR or the snapshot carries no error.
					return@run null
				})
			}
		})
	}
}
