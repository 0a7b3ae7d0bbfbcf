package app.release2

import app.media.model.LabelType
import app.recent.RecentReleaseFilter

/**
 * Which of the stored releases a list shows, and in which order: the user's list [category] (all
 * releases when null) sorted by [sort], narrowed to [recent] when set; a series can be shown as
 * one entry.
 */
data class ReleaseQuery(
    val category: ReleaseCategory? = null,
    val sort: LabelType = LabelType.NONE,
    val includeStarted: Boolean = false,
    val includeSaved: Boolean = false,
    val includeFinished: Boolean = false,
    val includeDownloaded: Boolean = false,
    val groupBySeries: Boolean = false,
    val recent: RecentReleaseFilter? = null,
) {
    companion object {
        val Favorites = ReleaseQuery(ReleaseCategory.Favorites)
    }
}
