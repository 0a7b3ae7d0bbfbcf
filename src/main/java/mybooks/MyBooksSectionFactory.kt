package mybooks

import app.config.PresentationFeatureRouter
import app.config.PresentationStyle
import app.intent.ArgumentDestination
import app.screens.ExploreScreenFactory
import app.screens.ProfileScreenFactory
import contextutils.getIntegerRes
import no.rensavo.R

internal class MyBooksSectionFactory(private val presentationFeatureRouter: PresentationFeatureRouter) {

    /**
     * Chooses the My Books screen from the configured list style, giving each style its own
     * fragment tag and screen factory.
     */
    fun createSection(): ArgumentDestination {
        val context = presentationFeatureRouter.context
        // The configured list style is matched against the known style values.
        val style = when (val value = context.getIntegerRes(R.integer.cfg_profile_list_style)) {
            // A value matching neither style throws, so a new style needs a branch here and in the
            // when below.
            context.getIntegerRes(R.integer.cfg_profile_list_style_expanded) -> PresentationStyle.EXPANDED

            context.getIntegerRes(R.integer.cfg_profile_list_style_sectioned) -> PresentationStyle.SECTIONED

            else -> throw IllegalStateException("Unknown/unsupported resource id $value")
        }
        return when (style) {
            PresentationStyle.EXPANDED -> ArgumentDestination(
                name = MyBooksExpandedFragment.TAG,
                screen = ProfileScreenFactory(),
            )

            PresentationStyle.SECTIONED -> ArgumentDestination(
                name = MyBooksSectionedFragment.TAG,
                screen = ExploreScreenFactory(),
            )
        }
    }
}
