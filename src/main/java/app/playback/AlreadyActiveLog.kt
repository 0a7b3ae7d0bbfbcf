/*
 * A function object that returns a fixed message saying the playback item is already active.
 */
package app.playback

internal object AlreadyActiveLog : () -> Any {
    override fun invoke() = "Playback item is already active"
}
