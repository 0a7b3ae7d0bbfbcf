package app.downloads

import app.media.model.DownloadItem

/** A track's signed download url, tagged with the queue item it is for. */
data class TrackTarget(val url: String, val tag: DownloadItem)
