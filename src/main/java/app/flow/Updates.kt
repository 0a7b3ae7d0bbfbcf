package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** The values of this flow as updates: each passed on only when it differs from the one before. */
fun <T> Flow<T>.asUpdates(): Flow<T> = distinctUntilChanged()

/** Runs [action] for each value of this flow, one after another. */
suspend fun <T> Flow<T>.collectEach(action: suspend (T) -> Unit) = collect { action(it) }
