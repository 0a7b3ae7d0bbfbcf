/*
 * Dispatches a click by action code.
 */
package app.settings

import android.view.View
import androidx.fragment.app.Fragment
import app.media.model.NightMode
import profile.list.ManageProfilesFragment

class SettingsClickListener(private val action: Int, private val host: Fragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Code 0 requires the host to be an AppThemeSelectionDialog and sends AUTO; any other code
        // requires a ManageProfilesFragment, otherwise the cast throws.
        when (action) {
            0 -> (host as AppThemeSelectionDialog).sendThemeResult(NightMode.AUTO)
            else -> (host as ManageProfilesFragment).viewModel.createProfileAction.call()
        }
    }
}
