package bookshelf

import app.media.model.ReleaseBundle

/** The bookshelf as the screen shows it: its title and its releases, filtered and sorted. */
data class ReleaseGroupBundleViewData(val title: String, val releases: List<ReleaseBundle>)

typealias BookshelfState = ReleaseGroupBundleViewData
