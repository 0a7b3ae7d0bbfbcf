/*
 * A deferred action chosen by kind. Kind 0 builds a message with the controller's volume. Kind 1
 * adds a fragment's see-all adapter to its concat adapter and yields Unit. Any other kind builds a
 * deep-link message.
 */
package app.playback

import android.net.Uri
import app.recycler.addAdapter
import app.releases2.SeriesDetailsFragment

internal class LazyMessage(
    private val kind: Int,
    private val payload: Any,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> "Default player speed: ${(payload as PlaybackController).volume}"
        1 -> {
            val inc = payload as SeriesDetailsFragment
            inc.concatAdapter.addAdapter(inc.seeAllReleasesAdapter, null)
            Unit
        }
        else -> "Handling app deep link ${payload as Uri}."
    }
}
