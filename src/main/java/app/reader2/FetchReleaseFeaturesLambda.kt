/*
 * When invoked as a suspend block, fetches release features for the view model's current
 * releaseId.
 */
package app.reader2

import kotlinx.coroutines.CoroutineScope

internal class FetchReleaseFeaturesLambda(private val viewModel: ReaderViewModel): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        viewModel.releaseFeatures.fetch(viewModel.releaseId)
    }
}
