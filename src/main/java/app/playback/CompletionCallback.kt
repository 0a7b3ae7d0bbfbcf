/*
 * Callback whose action depends on kind. Kind 0 detaches a playback state listener from a player.
 * Any other kind stores the received value in a reference box and then runs a follow-up function.
 */
package app.playback

import app.livedata.Box
import com.google.android.exoplayer2.ExoPlayer
import kotlin.jvm.internal.Ref

internal class CompletionCallback(
    private val kind: Int,
    private val target: Any,
    private val callback: Any,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (target as ExoPlayer).removeListener(callback as PlaybackStateListener)
            else -> {
                val ref = target as Ref.ObjectRef<Box<Any?>?>
                val holder = ref.element
                // Creates the box on the first call and updates it in place afterwards, so every
                // later value lands in the same box.
                if (holder == null) ref.element = Box(value) else holder.value = value
                (callback as () -> Unit).invoke()
            }
        }
    }
}
