package no.rensavo.presentation.player

import androidx.fragment.app.Fragment
import app.player.SlidingPanel
import app.player.SlidingPlayerController

/**
 * The full-screen player in Home's sliding panel: the panel opens and closes it, and it closes the
 * panel through the callbacks the panel registers. Its controls come with the player screen.
 */
class FullScreenPlayerFragment : Fragment(), SlidingPlayerController {

    private val panels = ArrayList<SlidingPanel>()
    private var expanded = false

    override fun isClosed(): Boolean = !expanded

    override fun isOpen(): Boolean = expanded

    override fun collapse() {
        expanded = false
    }

    override fun expand() {
        expanded = true
    }

    override fun addListener(callbacks: SlidingPanel) {
        panels += callbacks
    }

    /** The player fades in as the panel is pulled open. */
    override fun setSlideOffset(offset: Float) {
        view?.alpha = offset
    }

    /** Closes the panel, as when the playback ends. */
    fun close() = panels.forEach(SlidingPanel::close)
}
