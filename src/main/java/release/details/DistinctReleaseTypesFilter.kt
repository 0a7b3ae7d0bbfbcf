/*
 * Forwards a list of release alternates to the wrapped collector only when the alternates span at
 * least two release types; other lists are dropped.
 */
package release.details

import app.media.model.ReleaseAlternate
import app.media.model.ReleaseType
import kotlinx.coroutines.flow.FlowCollector

// Passes a list on only when its alternates cover more than one release type.
class DistinctReleaseTypesFilter(
    private val upstream: FlowCollector<List<ReleaseAlternate>>
) : FlowCollector<List<ReleaseAlternate>> {

    override suspend fun emit(value: List<ReleaseAlternate>) {
        val distinctReleaseTypes = mutableSetOf<ReleaseType>()
        val distinctReleases = mutableListOf<ReleaseAlternate>()
        for (alternate in value) {
            // The set's add returns false for a type already seen, so only the first alternate of
            // each type is counted.
            if (distinctReleaseTypes.add(alternate.type)) {
                distinctReleases.add(alternate)
            }
        }
        // Types [A, A, B] give two distinct types and the full three-item list is emitted
        // unchanged; [A, A] gives one and nothing is emitted.
        if (distinctReleases.size > 1) {
            upstream.emit(value)
        }
    }
}
