/*
 * Checks that ReleaseFilterView keeps the chosen release type when setFilters is called again with
 * a longer list, and that a later tap reports one callback.
 */
package no.rensavo.presentation.common.view

import android.view.ContextThemeWrapper
import app.viewdata.ReleaseType
import com.google.android.material.tabs.TabLayout
import no.rensavo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The filter tabs of a release list, set again when new data arrives. */
@RunWith(RobolectricTestRunner::class)
class ReleaseFilterViewTest {
    @Test
    fun settingTheFiltersAgainKeepsTheChosenTypeAndOneCallbackPerTap() {
        val view = ReleaseFilterView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Beat), null)
        val picked = mutableListOf<ReleaseType>()
        view.onReleaseTypeSelected = { picked += it }
        val types = listOf(ReleaseType.AUDIO_BOOK, ReleaseType.E_BOOK)
        view.setFilters(types)
        val tabs = view.findViewById<TabLayout>(R.id.tl_filter)
        // Tab positions sit one past the list's indices: tab 2 is E_BOOK and tab 1 is AUDIO_BOOK,
        // as the checks below show.
        tabs.getTabAt(2)!!.select()

        view.setFilters(types + ReleaseType.PODCAST)
        assertEquals(ReleaseType.E_BOOK, view.selectedType)
        assertEquals(ReleaseType.E_BOOK, tabs.getTabAt(tabs.selectedTabPosition)!!.tag)
        // The list is cleared so that only the tap below counts. A single entry then proves there
        // is no duplicate callback.
        picked.clear()
        tabs.getTabAt(1)!!.select()
        assertEquals(listOf(ReleaseType.AUDIO_BOOK), picked)
    }
}
