package app.data.dao

import app.database.entity.PendingItemEntity
import java.util.Collections

/**
 * The pending items, kept while the app runs (the database has no table for them).
 */
class PendingItemDao {
    private val items = Collections.synchronizedSet(LinkedHashSet<PendingItemEntity>())

    fun insert(item: PendingItemEntity) {
        items += item
    }

    fun deleteAll() = items.clear()
}
