package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import sdk.logging.logErrorWithThrowable

/**
 * Logs a failure of the upstream flow and completes instead of passing it on, so a screen's
 * LiveData built from the flow keeps its last value rather than crashing the app.
 */
fun <T> Flow<T>.catchErrors(): Flow<T> = catch { error -> logErrorWithThrowable(error) { "Flow failed" } }
