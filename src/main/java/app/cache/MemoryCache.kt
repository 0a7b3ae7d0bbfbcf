package app.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Values kept for the app's lifetime by key (the recommendations and the next release of a user).
 */
class MemoryCache {
    private val entries = MutableStateFlow<Map<String, CacheEntry>>(emptyMap())

    fun put(entry: CacheEntry) = entries.update { it + (entry.key to entry) }

    fun observe(key: String): Flow<Any?> = entries.map { it[key]?.value }
}
