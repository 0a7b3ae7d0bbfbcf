/*
 * When the list holds exactly 15 releases, runs loadEpisodeMoreStateSmoothly on the UI thread. Any
 * other size does nothing.
 */
package app.releases2

import app.media.model.ReleaseBundle

class ReleaseCountCheck(private val releases: List<ReleaseBundle>, private val owner: SeriesDetailsFragment) : Runnable {
    override fun run() {
        if (releases.size == 15) {
            owner.runOnUiThread(owner::loadEpisodeMoreStateSmoothly)
        }
    }
}
