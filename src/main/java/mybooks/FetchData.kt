/*
 * Runs four view-model loading calls concurrently in the caller's coroutine scope, suspending
 * until every one completes or one of them fails.
 */
package mybooks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.fetchData(viewModel: MyBooksExpandedViewModel) {
    awaitAll(
        async { viewModel.exportData() },
        async { viewModel.fetchRecentReleases() },
        async { viewModel.refresh() },
        async { viewModel.syncFeature() }
    )
}
