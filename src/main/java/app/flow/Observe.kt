package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** The values of this flow as a screen observes them: each passed on only when it differs from the one before. */
fun <T> Flow<T>.observe(): Flow<T> = distinctUntilChanged()
