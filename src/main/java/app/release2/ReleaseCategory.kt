package app.release2

import app.domain.ReleaseContext

/**
 * The user's release lists the backend keeps.
 */
enum class ReleaseCategory(
    /** The list as the release repository fetches and observes it. */
    val context: ReleaseContext,
) {
    Recent(ReleaseContext.Recent), Favorites(ReleaseContext.Favorite), Borrowed(ReleaseContext.Borrowed),
    Purchased(ReleaseContext.Purchased(false)), Finished(ReleaseContext.Finished), Downloaded(ReleaseContext.Downloaded),
    Reviewed(ReleaseContext.Reviewed)
}
