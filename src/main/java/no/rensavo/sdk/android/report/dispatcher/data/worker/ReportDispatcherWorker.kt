/*
 * A WorkManager coroutine worker that sends reports through a dispatch use case. The dispatcher is
 * built in the constructor from the globally registered factory's repository and remote config.
 * Without a factory it stays null, and each run ends in success without dispatching. A successful
 * dispatch succeeds, an error asks WorkManager to retry until the attempt count reaches five, and
 * anything thrown ends the work as failed.
 */
package no.rensavo.sdk.android.report.dispatcher.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dispatch.DispatchUseCase
import dispatch.ReportDispatch
import outcome.DispatchResult
import registry.ReflectionHelper
import sdk.logging.logErrorWithThrowable
import sdk.logging.logInfo
import sdk.logging.logWarn

internal class ReportDispatcherWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    private var dispatcher: ReportDispatch? = null

    init {
        val factory = ReflectionHelper.factory
        if (factory != null) {
            val repository = factory.createRepository()
            factory.remote.config.let { config ->
                dispatcher = DispatchUseCase(repository, config.sessionSource)
            }
        } else {
            logWarn(message = NotInitializedMessage)
        }
    }

    /**
     * For example, attempts 0 to 4 that get ERROR return retry, while attempt 5 logs the limit and
     * returns success, so there are at most six runs.
     */
    override suspend fun doWork(): Result {
        return try {
            logInfo(message = StartingMessage)
            if (runAttemptCount > 0) {
                logInfo(message = { "Worker retry attempt $runAttemptCount" })
            }
            if (dispatcher == null) {
                logWarn(message = SkipMessage)
                // Reporting success here stops WorkManager from rescheduling work that cannot run.
                return Result.success()
            }
            when (dispatcher!!.dispatch()) {
                DispatchResult.SUCCESS -> Result.success()
                DispatchResult.ERROR -> {
                    if (runAttemptCount < 5) {
                        Result.retry()
                    } else {
                        logInfo(message = RetryLimitMessage)
                        Result.success()
                    }
                }
            }
        } catch (throwable: Throwable) {
            logErrorWithThrowable(throwable, message = DispatchErrorMessage)
            Result.failure()
        }
    }

    private object NotInitializedMessage : () -> String {
        override fun invoke(): String {
            return "Report dispatcher module is not yet initialized"
        }
    }

    private object StartingMessage : () -> String {
        override fun invoke(): String {
            return "Starting report dispatch worker"
        }
    }

    private object RetryLimitMessage : () -> String {
        override fun invoke(): String {
            return "Retry attempts limit exceeded, stopping retries"
        }
    }

    private object SkipMessage : () -> String {
        override fun invoke(): String {
            return "Skipping worker execution due to uninitialized component"
        }
    }

    private object DispatchErrorMessage : () -> String {
        override fun invoke(): String {
            return "Report worker dispatch error occurred"
        }
    }
}
