package app.report.flow

import app.report.PlayerReport
import kotlinx.coroutines.flow.Flow

/** A source of committed player reports. */
interface ReportFlowProvider {
    fun getReportFlow(): Flow<PlayerReport>
}
