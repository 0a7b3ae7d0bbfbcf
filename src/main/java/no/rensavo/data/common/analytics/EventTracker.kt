package no.rensavo.data.common.analytics

/** The analytics events the app reports; [BeatEventTracker] sends them. */
interface EventTracker {
    /** A search the user ran. */
    fun logSearch(query: String)

    /** A release the user added to the favourites. */
    fun logAddToFavorites(releaseId: String)

    /** A release the user shared through [medium]. */
    fun logShareRelease(releaseId: String, medium: String)

    /** A bookmark the user added to a release. */
    fun logAddBookmark(releaseId: String)
}
