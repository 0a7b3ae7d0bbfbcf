/*
 * Selecting a filter tab restyles its text and stores the release type at the tab's position as
 * the sort state, so positions beyond RELEASE_TYPES throw.
 */
package mybooks

import com.google.android.material.tabs.TabLayout
import no.rensavo.R
import no.rensavo.presentation.common.view.setTabTextAppearance

internal class FilterTabAction(private val fragment: MyBooksExpandedFragment) : (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) {
        val position = tab.position
        tab.setTabTextAppearance(R.style.TextAppearance_Podcast_Medium)
        fragment.viewModel.sortState.value = MyBooksExpandedFragment.RELEASE_TYPES[position]
    }
}
