package tabs

import app.media.model.Font
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import no.rensavo.R

/** Titles the font pager's tabs: one per font, in Font's order as the pager lists them. */
class TabTitleProvider : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(
            when (Font.values()[position]) {
                Font.DEFAULT -> R.string.font_default
                Font.IBM_REGULAR -> R.string.font_ibm_regular
                Font.SF_UI_REGULAR -> R.string.font_sf_ui_regular
            },
        )
    }
}
