/*
 * Maps a selected type tab to its FILTER_TYPES entry and, only when that differs from the current
 * filter state, fires a navigation event and then stores the new type.
 */
package mybooks

import com.google.android.material.tabs.TabLayout
import app.livedata.triggerUpdate

internal class TypeTabAction(private val fragment: MyBooksExpandedFragment) : (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) {
        fragment.viewModel.run {
            val type = MyBooksExpandedFragment.FILTER_TYPES[tab.position]
            // Only react when the selected type actually changes
            if (type != filterState.value) {
                navigateEvents.triggerUpdate()
                filterState.value = type
            }
        }
    }
}
