/*
 * Treats two series bundles as the same item when their series ids are equal.
 */
package app.bookshelf.add

import app.media.model.SeriesBundle

internal object ReleaseIdComparator : (SeriesBundle, SeriesBundle) -> Boolean {
    override fun invoke(old: SeriesBundle, new: SeriesBundle): Boolean {
        return old.series.id == new.series.id
    }
}
