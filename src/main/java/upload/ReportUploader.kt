package upload

import app.model.Report
import java.util.UUID
import no.rensavo.sdk.android.report.dispatcher.data.model.db.ReportEntity
import reportdao.ReportDao

/**
 * The reports waiting in DispatcherDatabase: stored as they are made, read back by the dispatcher
 * and removed once posted.
 */
class ReportUploader(private val reportDao: ReportDao) {

    suspend fun save(report: Report) = with(report) {
        reportDao.insertReport(ReportEntity(UUID.randomUUID().toString(), action, version, time, userId, deviceId,
            offline, entityType, entityId, sentTime, preview, shop, speed, startPosition, stopPosition, totalLen,
            readerPositionRatio, readerPositionSelector, timeConsumed, context))
    }

    /** The stored reports by their row id, oldest first. */
    suspend fun getReports(): List<Pair<String, Report>> = reportDao.getReports().map {
        it.reportId to Report(it.action, it.version, it.time, it.userId, it.deviceId, it.offline, it.entityType,
            it.entityId, it.speed, it.startPosition, it.stopPosition, it.totalLen, it.timeConsumed,
            it.readerPositionSelector, it.readerPositionRatio, it.sentTime, it.shop, it.preview, it.context)
    }

    suspend fun remove(reportId: String) = reportDao.deleteReport(reportId)
}
