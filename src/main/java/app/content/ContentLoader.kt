package app.content

import app.download.DownloadInteractor
import app.result.Result

/**
 * The player's door to the release's downloads: [source] downloads the playing release and reports
 * its progress; the player's view model holds it.
 */
class ContentLoader(val source: DownloadInteractor) {

    /**
     * Takes the release's download off the device, whether it is still running (its tracks stop)
     * or done, as both the player's cancel and remove warnings lead here.
     */
    suspend fun removeDownload(releaseId: String): Result<Unit> = source.cancelDownload(releaseId)
}
