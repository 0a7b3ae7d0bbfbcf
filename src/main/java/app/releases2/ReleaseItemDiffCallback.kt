/*
 * Judges two Series to be the same list item when their ids match.
 */
package app.releases2

import app.media.model.Series

class ReleaseItemDiffCallback : (Series, Series) -> Boolean {
    override fun invoke(oldItem: Series, newItem: Series): Boolean {
        return oldItem.id == newItem.id
    }
}
