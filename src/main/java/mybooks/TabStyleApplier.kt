/*
 * Function value that sets a tab's text appearance to AppText_Regular.
 */
package mybooks

import com.google.android.material.tabs.TabLayout
import no.rensavo.R
import no.rensavo.presentation.common.view.setTabTextAppearance

val TabStyleApplier: (TabLayout.Tab) -> Unit = {
    it.setTabTextAppearance(R.style.AppText_Regular)
}
