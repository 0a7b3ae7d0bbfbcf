package app.reader.telnetro

import com.telnetro.readingsystem.base.PageProgressionTimelinePositionData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Resumes the continuation with the page index of the reported timeline position.
class PageIndexContinuation(
    private val continuation: Continuation<Int?>,
) : (PageProgressionTimelinePositionData) -> Unit {
    /**
     * A continuation may be resumed only once, so this callback must fire at most once per
     * instance.
     */
    override fun invoke(progressData: PageProgressionTimelinePositionData) {
        val pageIndex = progressData.pageIndex
        continuation.resume(pageIndex)
    }
}
