/*
 * Creates a SearchFragment with the default TransitionInfo and binds the query under "arg_query".
 */
package app.intent

import arguments.bindArguments
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import app.search.SearchFragment
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class SearchScreen(private val query: String): Creator<FragmentFactory, Fragment> {

    override fun create(it: FragmentFactory): Fragment {
        return SearchFragment().apply {
            navigationTransitionInfo = TransitionInfo()
            // The query is passed through as given, and an empty string is not treated specially.
            bindArguments("arg_query" to query)
        }
    }
}
