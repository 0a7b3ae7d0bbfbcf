package app.reader3

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each invoke reads the store again and builds a new flow seeded with that value.
 */
class StoreStateInitializer<T>(
    private val store: Store<T>,
) : () -> MutableStateFlow<T> {
    override fun invoke(): MutableStateFlow<T> {
        // Seeds the flow with the value the store's getter currently yields
        return MutableStateFlow(store.get.invoke(store))
    }
}
