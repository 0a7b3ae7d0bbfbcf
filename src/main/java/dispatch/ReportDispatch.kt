package dispatch

import outcome.DispatchResult

/** Posts the stored reports. */
interface ReportDispatch {
    suspend fun dispatch(): DispatchResult
}
