/*
 * Hands a nullable SeriesBundle to the series adapter as a one-item list, or passes null when no
 * bundle is given.
 */
package release.details

import app.media.model.SeriesBundle

internal class SubmitReleaseData(private val receiver: ReleaseDetailsFragment2) :
    Function1<SeriesBundle?, kotlin.Unit> {
    override fun invoke(data: SeriesBundle?) {
        receiver.seriesAdapter.submitList(
            if (data == null) {
                null
            } else {
                listOf(data)
            }
        )
    }
}
