/*
 * Pushes each non-null download status into the fragment's download view; null statuses are
 * ignored, and so is a missing binding.
 */
package release.details

import app.media.model.DownloadStatus

class DownloadStatusBinder(private val receiver: ReleaseDetailsFragment2) : (DownloadStatus?) -> Unit {
    override fun invoke(status: DownloadStatus?) {
        status?.let {
            receiver.binding?.actions?.downloadView?.downloadStatus = it
        }
    }
}
