package queue

import kotlinx.coroutines.flow.MutableStateFlow
import java.util.ArrayDeque

abstract class ItemBuffer(kind: Int) {
    
    // Kind 1 holds a list state; any other kind holds a queue of at most 20 entries
    val store: Any = when (kind) {
        1 -> MutableStateFlow(emptyList<Any?>())
        else -> ArrayDeque<ApiClient>(20)
    }
    
    open fun appendAll(collection: List<*>) {
        // Only valid for kind 1; other kinds make this cast throw.
        @Suppress("UNCHECKED_CAST")
        val flow = store as MutableStateFlow<List<Any?>>
        // A new list makes the StateFlow emit.
        flow.value = buildList {
            addAll(flow.value)
            addAll(collection)
        }
    }
    
    open fun offerItem(item: ApiClient) {
        @Suppress("UNCHECKED_CAST")
        val queue = store as ArrayDeque<ApiClient>
        // Items past 20 are dropped.
        if (queue.size < 20) {
            queue.offer(item)
        }
    }
}
