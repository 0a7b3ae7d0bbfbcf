/*
 * Feeds a collector with recommended release bundles. For a known user it observes the series
 * source under a per-user key and converts each emission; otherwise it emits the fixed fallback
 * list once.
 */
package app.release

import app.media.model.ReleaseBundle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

internal class LoadRecommendedReleases(
    private val fallbackValue: List<ReleaseBundle>,
    private val repository: BeatReleaseRepository,
) {

    suspend operator fun invoke(
        collector: FlowCollector<List<ReleaseBundle>>,
        userId: String?,
    ) {
        // Without a user there is nothing stored, so the fallback value is emitted instead
        val delegate = if (userId != null) {
            MappedReleaseFlow2(
                repository
                    .dataSources
                    .seriesSource
                    .observe(listOf("recommended_releases", userId).joinToString("_"))
            )
        } else {
            flowOf(fallbackValue)
        }
        delegate.collect(collector)
    }
}
