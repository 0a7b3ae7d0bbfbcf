package no.rensavo.sdk.android.report.dispatcher.data.model.db

/**
 * A row of the report table of DispatcherDatabase: one report waiting to be posted.
 */
data class ReportEntity(
    val reportId: String,
    val action: String,
    val version: Int,
    val time: Long,
    val userId: String,
    val deviceId: String?,
    val offline: Boolean,
    val entityType: String,
    val entityId: String,
    val sentTime: Long,
    val preview: Boolean?,
    val shop: String?,
    val speed: Float?,
    val startPosition: Int?,
    val stopPosition: Int?,
    val totalLen: Int?,
    val readerPositionRatio: Float?,
    val readerPositionSelector: String?,
    val timeConsumed: Int?,
    val context: String?,
)
