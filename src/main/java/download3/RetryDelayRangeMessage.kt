/*
 * Gives WorkManager's allowed backoff range, converting its millisecond minimum and maximum to
 * whole seconds, dropping any fraction.
 */
package download3

import androidx.work.WorkRequest
import java.util.concurrent.TimeUnit

internal object RetryDelayRangeMessage : () -> Any {
    override fun invoke() = "Retry delay accepts values only in range " +
        "${TimeUnit.MILLISECONDS.toSeconds(WorkRequest.MIN_BACKOFF_MILLIS)} - " +
        "${TimeUnit.MILLISECONDS.toSeconds(WorkRequest.MAX_BACKOFF_MILLIS)}"
}
