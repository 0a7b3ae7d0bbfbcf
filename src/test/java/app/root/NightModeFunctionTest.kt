package app.root

import androidx.appcompat.app.AppCompatDelegate
import app.media.model.NightMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NightModeFunctionTest {

    @Test
    fun appliesTheChosenThemeAsAppCompatNightMode() {
        val apply = NightModeFunction()
        val applied = NightMode.values().map {
            apply(it)
            AppCompatDelegate.getDefaultNightMode()
        }
        // OFF is the day theme and ON the night theme, as the settings screen labels them.
        assertEquals(
            listOf(
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                AppCompatDelegate.MODE_NIGHT_NO,
                AppCompatDelegate.MODE_NIGHT_YES,
            ),
            applied,
        )
    }
}
