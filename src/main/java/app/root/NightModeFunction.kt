/*
 * NightModeFunction applies a NightMode choice as AppCompat's process-wide default night mode.
 */
package app.root

import androidx.appcompat.app.AppCompatDelegate
import app.media.model.NightMode

class NightModeFunction : (NightMode) -> Unit {

    override fun invoke(p0: NightMode) {
        // Maps the chosen theme onto AppCompat's night mode
        val mode = when (p0.ordinal) {
            // The mapping goes by ordinal, so it depends on the order in which NightMode's
            // constants are declared: 0 follows the system, 1 forces light and 2 forces dark. Any
            // other ordinal throws NoWhenBranchMatchedException.
            0 -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            1 -> AppCompatDelegate.MODE_NIGHT_NO
            2 -> AppCompatDelegate.MODE_NIGHT_YES
            else -> throw NoWhenBranchMatchedException()
        }
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
