/*
 * Lazily describes a fetched playback resource by release and track id, its Uri and its source
 * type, the last two rendered through their toString.
 */
package playback

import android.net.Uri
import player.engine.ResourceSourceType

class LogResourceRetrieved(
    private val releaseId: String,
    private val trackId: String,
    private val uri: Uri,
    private val type: ResourceSourceType
) : Function0<Any> {
    override fun invoke() =
        "Retrieved playback resource $releaseId/$trackId: $uri ($type) "
}
