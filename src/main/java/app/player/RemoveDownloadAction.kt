/*
 * Removes the current item's download, stops silently when loadStreamUrl yields null, and passes
 * any error to handleEvent.
 */
package app.player

import app.result.Result

class RemoveDownloadAction(
    private val viewModel: PlayerViewModel
) {

    suspend fun run() {
        val downloadItem = viewModel.loadStreamUrl() ?: return
        val result = viewModel.contentLoader.removeDownload(downloadItem)

        if (result is Result.Error) {
            viewModel.handleEvent(result.error)
        }
    }

}
