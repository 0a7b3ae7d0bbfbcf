package app.player

import playback.PlaybackContent
import progress.ProgressReporter
import provider.ProviderEvent

/**
 * Returns a deferred action; nothing is posted until it is invoked.
 */
internal fun contentUpdate(viewModel: PlayerViewModel, content: PlaybackContent): () -> Unit = {
	viewModel.contentEvent.postValue(content)
}

/**
 * Log message for a progress event of the reporter's current item.
 */
internal fun progressUpdateMessage(reporter: ProgressReporter, event: ProviderEvent): () -> String = {
	"Progress update for item ${reporter.feature?.hashCode() ?: 0}: $event"
}
