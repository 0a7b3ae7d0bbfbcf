package app.report

import app.mapper.DtoMappers
import app.model.Report
import app.result.Result
import okhttp3.ResponseBody
import sdk.api.ApiResultMapper
import sdk.api.StreamApi

/**
 * Sends playback and reading reports to POST reports.
 */
class ReportRepository(
    private val api: StreamApi,
    private val dispatcher: ApiResultMapper
) {
    /** Without a report the call ends in Result.Error. */
    suspend fun <R> sendReport(mapper: (ResponseBody) -> R, report: Report?): Result<R> =
        dispatcher.mapResult(mapError = null, mapper = mapper) {
            api.postReport(DtoMappers.soundEventAndReportDto(requireNotNull(report) { "No report to send" }))
        }
}
