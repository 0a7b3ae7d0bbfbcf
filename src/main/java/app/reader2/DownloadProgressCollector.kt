/*
 * Passes each emitted progress map on as the single value stored under the view model's releaseId,
 * or 0 when that key is missing.
 */
package app.reader2

import kotlinx.coroutines.flow.FlowCollector

internal class DownloadProgressCollector<T>(
    private val downstream: FlowCollector<Int>,
    private val viewModel: ReaderViewModel
): FlowCollector<Map<String, Int>> {
    override suspend fun emit(value: Map<String, Int>): Unit =
        downstream.emit((value[viewModel.releaseId] ?: 0))
}
