package app.cache

/**
 * A value kept under [key]; a later entry under the same key replaces it.
 */
data class CacheEntry(val id: Long, val key: String, val value: Any?)
