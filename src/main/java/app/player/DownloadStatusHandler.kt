/*
 * Callback that records the new download status on the panel before notifying it with
 * DOWNLOAD_STATUS, so the redraw sees the new value.
 */
package app.player

import app.media.model.DownloadStatus

class DownloadStatusHandler(private val panel: PlayerControlsPanel) : (DownloadStatus) -> Unit {
        override fun invoke(status: DownloadStatus) {
            panel.downloadStatus = status
            panel.notifyChanged(PlayerControlsPanel.UpdateKind.DOWNLOAD_STATUS)
        }
    }
