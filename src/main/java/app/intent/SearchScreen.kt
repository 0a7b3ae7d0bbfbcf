package app.intent

import arguments.bindArguments
import fragment.ReleaseDetailsViewModel
import navigation.ScreenFactory
import search.SearchFragment
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class SearchScreen(private val query: String): ScreenFactory<ReleaseDetailsViewModel, Any> {

    override fun create(it: ReleaseDetailsViewModel): Any {
        return SearchFragment().apply {
            navigationTransitionInfo = TransitionInfo(15)
            // SearchResultsScreen uses the same "arg_query" key, but each fragment reads it on its
            // own.
            bindArguments("arg_query" to query)
        }
    }
}
