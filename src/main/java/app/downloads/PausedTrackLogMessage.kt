/*
 * Log message shown when a track's download is paused, naming its release and track ids.
 */
package app.downloads

import app.media.model.DownloadItem

internal class PausedTrackLogMessage(private val track: DownloadItem) : () -> Any {
    override fun invoke(): Any = "Paused download of track ${track.releaseId}/${track.trackId}"
}
