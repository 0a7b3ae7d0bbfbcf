/*
 * Adapts CacheFile to CacheEditor; each factory keeps one entry and opens sinks that write through
 * the store of a fresh CacheFile.
 */
package app.cache

import cacheapi.CacheEditor
import cachefile.CacheFile

class CacheSink(
    private val cache: CacheFile
) : CacheEditor {
    override fun write(position: Int, data: ByteArray) {
        cache.store.writeAt(0, data, position)
    }

    class CacheEntryFactory(
        key: String,
        metadata: ByteArray,
        body: ByteArray,
    ) : CacheEditor.EntryFactory {
        private val entry = CacheFile.Entry(key, metadata, body, null)

        /**
         * Each call builds a new CacheFile from the entry's key and metadata.
         */
        override fun openAt(position: Long): CacheSink {
            val cache = CacheFile(entry.key, entry.metadata, position)
            return CacheSink(cache)
        }
    }
}
