package app.status

import app.media.model.ReleaseBundle
import java.time.OffsetDateTime

/**
 * Checks on a release's state that decide what a list row shows.
 */
object ReleaseStatusChecks {

    /** True while the release's media is announced for a time still to come. */
    fun showMediaAvailableFrom(item: ReleaseBundle): Boolean =
        item.release.mediaAvailableFrom?.isAfter(OffsetDateTime.now()) == true
}
