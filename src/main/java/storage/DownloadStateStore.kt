package storage

import releasegroup.BeatReleaseGroupRepository

/** What the bookshelf screen reads the user's shelf through: the session and the shelves' repository. */
class DownloadStateStore(
    val sessionSource: app.store.DownloadStateStore,
    val bookshelfRepository: BeatReleaseGroupRepository,
)
