/*
 * Forwards each nullable speed value downstream, substituting 1f whenever the incoming value is
 * null.
 */
package playback

import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackSpeedMapper(
    private val downstream: FlowCollector<Float>
) : FlowCollector<Float?> {

    override suspend fun emit(value: Float?) {
        val speed = value ?: 1f
        val downstream = downstream
        downstream.emit(speed)
    }
}
