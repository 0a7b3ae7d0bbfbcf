package dispatch

import app.apiclient.ApiClient
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import outcome.DispatchResult
import sdk.logging.logWarn
import upload.ReportUploader

/**
 * Posts the stored reports oldest first through [sessionSource], removing each one the backend
 * took. The first failure stops the pass with ERROR, and what is left is sent on the next run.
 */
class DispatchUseCase(
    private val repository: ReportUploader,
    private val sessionSource: ApiClient,
) : ReportDispatch {

    override suspend fun dispatch(): DispatchResult {
        for ((reportId, report) in repository.getReports()) {
            val result = withContext(Dispatchers.IO) { sessionSource.sendReport(report) }
            if (result is Result.Error) {
                logWarn { "Unable to send report $reportId" }
                return DispatchResult.ERROR
            }
            repository.remove(reportId)
        }
        return DispatchResult.SUCCESS
    }
}
