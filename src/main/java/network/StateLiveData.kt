package network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Holds the latest state a source reported; collectors get the current state first, then each
 * change. Null until the first state is set.
 */
abstract class StateLiveData<T : Any> {
    val state = MutableStateFlow<T?>(null)

    fun observeState(): Flow<T> = state.filterNotNull()
}
