package app.download

import app.media.model.DownloadStatus

/** Whether the release is stored on the device in full. */
fun DownloadStatus?.isDownloaded(): Boolean = this == DownloadStatus.COMPLETED
