/*
 * Lazily builds a message naming the completed track as releaseId/trackId.
 */
package app.downloads

import app.media.model.DownloadItem

class CompletedTrackMessage(
    private val track: DownloadItem,
) : () -> Any {
    override fun invoke(): Any =
        "Completed download of track ${track.releaseId}/${track.trackId}"
}
