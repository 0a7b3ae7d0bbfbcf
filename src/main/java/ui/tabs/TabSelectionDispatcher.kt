/*
 * Turns the three TabLayout callbacks into lambdas. Only onSelected has to be given, and
 * unselection does nothing by default. Reselection always does nothing, because its lambda is
 * private and fixed.
 */
package ui.tabs

import com.google.android.material.tabs.TabLayout

class TabSelectionDispatcher(
    private val onUnselected: (TabLayout.Tab) -> Unit = {},
    private val onSelected: (TabLayout.Tab) -> Unit,
) : TabLayout.OnTabSelectedListener {
    private val onReselected: (TabLayout.Tab) -> Unit = {}
    override fun onTabUnselected(tab: TabLayout.Tab) = onUnselected(tab)
    override fun onTabSelected(tab: TabLayout.Tab) = onSelected(tab)
    override fun onTabReselected(tab: TabLayout.Tab) = onReselected(tab)
}
