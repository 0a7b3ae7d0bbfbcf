package mybooks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Loads all sections in parallel and waits until every one has finished.
internal suspend fun CoroutineScope.fetchData(viewModel: ContentViewModel) {
    val deferreds = arrayOf(
        async { viewModel.fetchFeatures() },
        async { viewModel.syncContent() },
        async { viewModel.fetchRecentReleases() },
        async { viewModel.fetchSettings() },
        async { viewModel.fetchBanner() },
        async { viewModel.fetchItems() },
    )

    // awaitAll throws the first failure, and in a regular scope that failure cancels the remaining
    // fetches.
    awaitAll(*deferreds)
}
