package app.ui.sections

import com.google.android.material.tabs.TabLayout

/**
 * Hands a reselected and a selected tab to the given actions (null: ignored); [mask] is the
 * default-argument mask of the call that made it, unused here.
 */
class TabSelectedListener(
    private val onReselected: ((TabLayout.Tab) -> Unit)?,
    private val onSelected: ((TabLayout.Tab) -> Unit)?,
    private val mask: Int,
) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
        onReselected?.invoke(tab)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        onSelected?.invoke(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
}
