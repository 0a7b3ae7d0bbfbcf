package app.model

/**
 * One playback or reading event, as it is sent to POST reports.
 */
data class Report(
    val action: String,
    val version: Int,
    val time: Long,
    val userId: String,
    val deviceId: String?,
    val offline: Boolean,
    val entityType: String,
    val entityId: String,
    val speed: Float?,
    val startPosition: Int?,
    val stopPosition: Int?,
    val totalLen: Int?,
    val timeConsumed: Int?,
    val readerPositionSelector: String?,
    val readerPositionRatio: Float?,
    val sentTime: Long,
    val shop: String?,
    val preview: Boolean?,
    val context: String?,
)
