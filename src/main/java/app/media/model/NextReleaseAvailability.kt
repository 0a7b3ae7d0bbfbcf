package app.media.model

/**
 * What follows a finished release: the next release itself, a series that has no next release
 * available yet, or nothing.
 */
sealed interface NextReleaseAvailability {
    data class Available(val bundle: ReleaseBundle) : NextReleaseAvailability

    data class Ready(val series: Series) : NextReleaseAvailability

    object Unavailable : NextReleaseAvailability
}
