package app.elvitec

import android.view.View
import androidx.fragment.app.Fragment
import app.settings.AppThemeSelectionDialog
import app.media.model.NightMode

// Mode 0 navigates back from the external catalog; any other mode picks the dark theme in the theme dialog.
class ClickDispatcher(
    val mode: Int,
    val host: Fragment,
) : View.OnClickListener {

    /**
     * The host must match the mode: ElviTecFragment for 0, AppThemeSelectionDialog
     * otherwise, or the cast throws.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> with(host as ElviTecFragment) { viewModel.router.navigateBack() }
            else -> with(host as AppThemeSelectionDialog) { sendThemeResult(NightMode.ON) }
        }
    }
}
