package app.source

import app.media.model.LabelType
import app.media.model.ReleaseBundle
import app.release.ReleaseDescendingComparator
import app.release.ReleaseLabelComparator
import app.release.ReleaseTitleComparator

/** Puts releases loaded from the database in the order of a list's sort; NONE keeps the stored order. */
object SourceMapper {
    @JvmStatic
    fun applySource(releases: List<ReleaseBundle>, sort: LabelType): List<ReleaseBundle> = when (sort) {
        LabelType.TITLE -> releases.sortedWith(ReleaseTitleComparator<ReleaseBundle>())
        LabelType.AUTHOR_NAME -> releases.sortedWith(ReleaseLabelComparator<ReleaseBundle>())
        LabelType.DATE_OF_PUBLICATION -> releases.sortedWith(ReleaseDescendingComparator<ReleaseBundle>())
        else -> releases
    }
}
