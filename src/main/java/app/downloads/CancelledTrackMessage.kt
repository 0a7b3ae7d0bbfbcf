/*
 * Lazily builds a message naming the cancelled track as releaseId/trackId.
 */
package app.downloads

import app.media.model.DownloadItem

class CancelledTrackMessage(
    private val track: DownloadItem,
) : () -> Any {
    override fun invoke(): Any =
        "Cancelled download of track ${track.releaseId}/${track.trackId}"
}
