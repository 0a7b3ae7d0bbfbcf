/*
 * Reduces a list of download states to one: empty gives NONE, any PROCESSING wins, then any
 * pending, paused or in-progress item; otherwise COMPLETED only when all completed, else NONE.
 */
package app.mapping

import app.media.model.DownloadStatus
import app.media.model.DownloadStatus2

val DownloadStatusAggregator = Mapper<List<DownloadStatus2>, DownloadStatus> {

    if (isEmpty()) DownloadStatus.NONE
    else if (any { it == DownloadStatus2.PROCESSING }) DownloadStatus.PROCESSING
    else if (any { it == DownloadStatus2.IN_PROGRESS || it == DownloadStatus2.PENDING || it == DownloadStatus2.PAUSED }) DownloadStatus.IN_PROGRESS
    else if (any { it != DownloadStatus2.COMPLETED }) DownloadStatus.NONE
    else DownloadStatus.COMPLETED
}
