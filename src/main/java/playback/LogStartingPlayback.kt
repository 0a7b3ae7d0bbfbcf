/*
 * Builds a start-of-playback log line from a release id plus a track and offset held in shared
 * refs, which are read only when invoked.
 */
package playback

import kotlin.jvm.internal.Ref
import app.model.Track

class LogStartingPlayback(
    private val releaseId: String,
    private val track: Ref.ObjectRef<Track>,
    private val offset: Ref.IntRef
) : Function0<Any> {
    override fun invoke() = "Starting playback $releaseId/${track.element.id} with offset ${offset.element}"
}
