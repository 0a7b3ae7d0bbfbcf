/*
 * Callback that stores the download progress on the panel, then notifies it with the
 * DOWNLOAD_PROGRESS kind.
 */
package app.player

class DownloadProgressHandler(private val panel: PlayerControlsPanel) : (Int) -> Unit {
        override fun invoke(progress: Int) {
            panel.downloadProgress = progress
            panel.notifyChanged(PlayerControlsPanel.UpdateKind.DOWNLOAD_PROGRESS)
        }
    }
