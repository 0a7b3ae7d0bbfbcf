/*
 * Exposes a nullable DTO-list flow as a bundle flow; each collect subscribes upstream through a
 * new MappedReleaseCollector, which converts every value.
 */
package app.release

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedReleaseFlow2(
    private val upstream: Flow<List<ReleaseDetailsDto>?>,
) : Flow<List<ReleaseBundle>> {
    override suspend fun collect(collector: FlowCollector<List<ReleaseBundle>>) {
        val m2 = MappedReleaseCollector(collector)
        upstream.collect(m2)
    }
}
