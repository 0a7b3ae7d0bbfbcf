/*
 * Passes the title of the first release that the reader settings emit for this request to onTitle,
 * then returns.
 */
package app.reader2

import app.release2.ReleaseRequest
import kotlinx.coroutines.flow.firstOrNull

private class WithActiveItemTitleCoroutine(
    private val viewModel: ReaderViewModel,
    private val onTitle: (String) -> Unit,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val repository = viewModel.readerRepository
        // Only two flags are set; every other field keeps its default value
        val defaultParams = ReleaseRequest(
            showAuthorNames = true,
            showDownload = true,
        )
        val observable = repository.settings.observeRelease(defaultParams)
        // Suspends until the first emission; it is null, skipping onTitle, only if the flow ends
        // without one.
        val initialValue = observable.firstOrNull()
        initialValue?.let { onTitle(it.release.title) }
    }
}
