/*
 * Feeds the given collector either the controller's search results for an item id, or a single
 * null when the id is null. The search uses the current session and includes unavailable items.
 */
package playback

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import app.release2.SearchParams

internal class PlaybackActiveItemFlatMapCoroutine(private val controller: BeatPlaybackController) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, itemId: String?) {
        val resultFlow = if (itemId != null) {
            val searchFlow = controller.streamApi.observeSearchResults(
                itemId,
                controller.sessionProvider.getSession(),
                SearchParams(includeUnavailable = true)
            )
            searchFlow as Flow<Any>
        } else {
            // A null id gives exactly one null emission rather than an empty flow.
            flowOf(null)
        }
        resultFlow.collect(collector)
    }
}
