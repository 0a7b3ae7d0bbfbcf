/*
 * Removes the stream URL's download; a null URL stops early, and errors go to handleEvent.
 */
package app.player

import app.result.Result

internal suspend fun PlayerViewModel.cancelDownload() {
    val url = loadStreamUrl() ?: return
    val result = contentLoader.removeDownload(url)
    if (result is Result.Error) {
        handleEvent(result.error)
    }
}
