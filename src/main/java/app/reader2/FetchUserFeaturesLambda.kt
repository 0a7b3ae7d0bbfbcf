/*
 * When invoked as a suspend block, has the view model fetch the user's features.
 */
package app.reader2

import kotlinx.coroutines.CoroutineScope

internal class FetchUserFeaturesLambda(private val viewModel: ReaderViewModel): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        viewModel.userFeatures.fetch()
    }
}
