package app.nextrelease

import app.data.dao.ApiClient

/**
 * What follows a release: [dao] observes the stored releases of its series, in series order.
 */
class NextReleaseSource(releases: ApiClient) {
    val dao = SeriesReleases(releases)

    class SeriesReleases(private val releases: ApiClient) {
        fun observe(releaseId: String) = releases.fetchRevisions(releaseId)
    }
}
