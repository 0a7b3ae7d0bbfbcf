package flowutils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** Suspends until the flow emits, and gives its first value. */
suspend fun <T> Flow<T>.firstValue(): T = first()
