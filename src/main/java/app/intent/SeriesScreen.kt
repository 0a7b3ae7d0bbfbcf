package app.intent

import arguments.bindArguments
import fragment.ReleaseDetailsViewModel
import navigation.ScreenFactory
import app.releases2.SeriesDetailsFragment
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class SeriesScreen(val seriesId: String) : ScreenFactory<ReleaseDetailsViewModel, Any> {
    override fun create(it: ReleaseDetailsViewModel): Any {
        return SeriesDetailsFragment().apply {
            navigationTransitionInfo = TransitionInfo(15)
            // The "series_id" key must match what SeriesDetailsFragment reads.
            bindArguments("series_id" to seriesId)
        }
    }
}
