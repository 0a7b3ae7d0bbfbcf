/*
 * Stores a tab's ReleaseType tag as the filter view's selected type, then calls the view's
 * optional callback; tabs with any other tag are ignored.
 */
package no.rensavo.presentation.common.view

import com.google.android.material.tabs.TabLayout
import app.viewdata.ReleaseType

internal class ReleaseFilterTabListener(
  private val filterView: ReleaseFilterView
) : (TabLayout.Tab) -> Unit {
  override fun invoke(tab: TabLayout.Tab) {
    val type = tab.tag as? ReleaseType ?: return
    filterView.selectedType = type
    filterView.onReleaseTypeSelected?.invoke(type)
  }
}
