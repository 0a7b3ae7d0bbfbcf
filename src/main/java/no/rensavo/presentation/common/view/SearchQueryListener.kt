/*
 * Forwards each query text change to the search view's listener, if one is set.
 */
package no.rensavo.presentation.common.view

class SearchQueryListener(private val searchView: BeatSearchView) : (String) -> Unit {

    override fun invoke(query: String) {
        searchView.onQueryTextChangeListener?.onQueryChange(query)
    }

}
