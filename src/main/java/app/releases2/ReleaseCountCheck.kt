package app.releases2

import app.media.model.Series

class ReleaseCountCheck(private val releases: List<Series>, private val owner: SeriesDetailsFragment) : Runnable {
    override fun run() {
        // Only exactly 15 releases trigger this; the fragment call then runs on the UI thread.
        if (releases.size == 15) {
            owner.runOnUiThread(owner::loadEpisodeMoreStateSmoothly)
        }
    }
}
