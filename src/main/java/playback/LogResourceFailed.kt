/*
 * Supplies on demand a message reporting a failed resource lookup for a release.
 */
package playback

class LogResourceFailed(private val releaseId: String) : Function0<Any> {
    override fun invoke() = "Retrieving resource failed for release $releaseId"
}
