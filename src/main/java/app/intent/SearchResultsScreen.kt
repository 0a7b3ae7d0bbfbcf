/*
 * Creates a DorsaNorFragment with the default TransitionInfo and the query string as its only
 * argument.
 */
package app.intent

import dorsanor.DorsaNorFragment
import arguments.bindArguments
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

/**
 * The query is bound unchanged, so an empty string is passed like any other value.
 */
class SearchResultsScreen(private val query: String) : Creator<FragmentFactory, Fragment> {
    /**
     * Each call returns a new fragment, and the FragmentFactory is not used.
     */
    override fun create(it: FragmentFactory): Fragment {
        return DorsaNorFragment().apply {
            navigationTransitionInfo = TransitionInfo()
            // Same "arg_query" key as SearchScreen, but here the query goes to
            // DorsaNorFragment.
            bindArguments("arg_query" to query)
        }
    }
}
