/*
 * Opens a SeriesDetailsFragment for one series id, with the default TransitionInfo.
 */
package app.intent

import arguments.bindArguments
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import app.releases2.SeriesDetailsFragment
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

/**
 * seriesId is public, so callers can read which series a screen targets. create binds it under
 * "series_id".
 */
class SeriesScreen(val seriesId: String) : Creator<FragmentFactory, Fragment> {
    override fun create(it: FragmentFactory): Fragment {
        return SeriesDetailsFragment().apply {
            navigationTransitionInfo = TransitionInfo()
            bindArguments("series_id" to seriesId)
        }
    }
}
