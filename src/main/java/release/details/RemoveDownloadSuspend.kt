/*
 * Removes this release's download, publishing the error only if it fails.
 */
package release.details

import app.result.Result

internal suspend fun ReleaseDetailsViewModel.removeDownload() {
    val result = downloader.removeDownload(releaseId)

    if (result is Result.Error) {
        publishResult(result.error)
    }
}
