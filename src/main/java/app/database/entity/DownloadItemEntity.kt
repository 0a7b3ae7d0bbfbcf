/*
 * Download row for one track of a release and user, with its status, optional failure reason,
 * attempt count and added time.
 */
package app.database.entity

import app.media.model.DownloadStatus2
import app.media.model.FailureReason
import java.time.LocalDateTime

data class DownloadItemEntity(
	val releaseId: String,
	val trackId: String,
	val userId: String,
	val url: String?,
	val targetFilePath: String,
	val status : DownloadStatus2,
	val failureReason: FailureReason?,
	val downloadAttempt: Int,
	val addedAt: LocalDateTime,
)
