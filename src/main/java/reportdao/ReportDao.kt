package reportdao

import no.rensavo.sdk.android.report.dispatcher.data.model.db.ReportEntity

/**
 * Access to the report table of DispatcherDatabase: reports are stored as they are made and
 * deleted once posted.
 */
interface ReportDao {
    suspend fun insertReport(report: ReportEntity)

    suspend fun getReports(): List<ReportEntity>

    suspend fun deleteReport(reportId: String)
}
