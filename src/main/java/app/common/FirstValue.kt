package app.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The flow's current value: the first one it emits, without observing further. */
suspend fun <T> Flow<T>.firstValue(): T = first()
