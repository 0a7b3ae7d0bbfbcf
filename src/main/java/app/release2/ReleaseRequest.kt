package app.release2

/**
 * Which list of releases a paged fetch asks the backend for.
 */
sealed class ReleaseRequest {
    data class ReleaseGroupRequest(val releaseGroupId: String) : ReleaseRequest()

    data class NorleRelRequest(val groupId: String) : ReleaseRequest()

    data class SearchRequest(val query: String) : ReleaseRequest()

    /** The releases of a series; [number] narrows it to one part of the series. */
    data class SeriesRequest(val seriesId: String, val number: Int?) : ReleaseRequest()

    /** The releases related to the release [releaseId]. */
    data class Related(val releaseId: String) : ReleaseRequest()
}
