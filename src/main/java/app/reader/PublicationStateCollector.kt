/*
 * Wraps a downstream collector and forwards a publication state only when its tag's releaseId
 * equals title; a null title also passes null states.
 */
package app.reader

import app.media.model.PublicationState
import kotlinx.coroutines.flow.FlowCollector

class PublicationStateCollector(
    private val upstream: FlowCollector<PublicationState?>,
    private val title: String?,
) : FlowCollector<PublicationState?> {
    override suspend fun emit(value: PublicationState?) {
        if (value?.tag?.releaseId == title) {
            upstream.emit(
                value = value,
            )
        }
    }
}
