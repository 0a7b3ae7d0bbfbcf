package mybooks

import app.config.PresentationFeatureRouter
import app.config.PresentationStyle
import app.intent.ArgumentDestination
import app.screens.ExploreScreenFactory
import app.screens.ProfileScreenFactory
import contextutils.getIntegerRes

internal class MyBooksSectionFactory(private val presentationFeatureRouter: PresentationFeatureRouter) {

    /**
     * Chooses the My Books screen from the configured list style, giving each style its own
     * fragment tag and screen factory.
     */
    fun createSection(): ArgumentDestination {
        val context = presentationFeatureRouter.context
        // The configured list style is matched against the known style values.
        val style = when (val value = getIntegerRes(context, R.integer.cfg_profile_list_style)) {
            // A value matching neither style throws, so a new style needs a branch here and in the
            // when below.
            getIntegerRes(context, R.integer.cfg_profile_list_style_expanded) -> PresentationStyle.EXPANDED

            getIntegerRes(context, R.integer.cfg_profile_list_style_sectioned) -> PresentationStyle.SECTIONED

            else -> throw IllegalStateException("Unknown/unsupported resource id $value")
        }
        return when (style) {
            PresentationStyle.EXPANDED -> ArgumentDestination(
                tag = MyBooksExpandedFragment.TAG,
                factory = ProfileScreenFactory(),
            )

            PresentationStyle.SECTIONED -> ArgumentDestination(
                tag = MyBooksSectionedFragment.TAG,
                factory = ExploreScreenFactory(),
            )
        }
    }
}
