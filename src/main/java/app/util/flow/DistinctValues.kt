package app.util.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Drops a value equal to the one before it. */
fun <T> Flow<T>.distinctValues(): Flow<T> = distinctUntilChanged()
