package app.intent

import dorsanor.DorsaNorFragment
import arguments.bindArguments
import fragment.ReleaseDetailsViewModel
import navigation.ScreenFactory
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class SearchResultsScreen(private val query: String) : ScreenFactory<ReleaseDetailsViewModel, Any> {
    override fun create(it: ReleaseDetailsViewModel): Any {
        return DorsaNorFragment().apply {
            navigationTransitionInfo = TransitionInfo(15)
            // Same "arg_query" key as SearchScreen, but here the query goes to
            // DorsaNorFragment.
            bindArguments("arg_query" to query)
        }
    }
}
