/*
 * Turns one page of release DTOs into a flow of merged release state and forwards it to the
 * collector. For a non-empty page, track, download-progress and access flows are chosen according
 * to the fetch options, and ReleaseStateMerger combines them with the page.
 */
package app.release

import app.release2.ReleaseFetchOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import no.rensavo.data.common.model.dto.ReleaseDto

private class PaginatedReleasesCombiner(
    private val repository: BeatReleaseRepository,
    private val filter: ReleaseFetchOptions,
    private val flow: Flow<Any?>
) : suspend (FlowCollector<Any?>, List<ReleaseDto>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<Any?>,
        releases: List<ReleaseDto>
    ) {
        // An empty page emits one empty list and starts no repository queries.
        val flow = if (releases.isEmpty()) {
            flowOf(emptyList<Any>())
        } else {
            val ids = releases.map { it.id }

            val trackFlow = if (filter.includeTracks) {
                repository.cache.load(this.flow, ids)
            } else {
                flowOf(null)
            }

            val progressFlow = if (filter.includeProgress) {
                repository.downloadProgressDispatcher.observeProgress()
            } else {
                flowOf(null)
            }

            val accessFlow = if (filter.includeAccess) {
                repository.dataSources.loadAccessibleReleases(this.flow, ids)
            } else {
                flowOf(null)
            }

            // combine emits nothing until every one of the three flows has emitted once, which is
            // why a disabled part is a single null emission and not an empty flow.
            combine(trackFlow, progressFlow, accessFlow, ReleaseStateMerger(releases, null))
        }
        collector.emitAll(flow)
    }
}
