/*
 * Callback that ignores its argument and branches on kind: either it shows the player fragment's
 * offline access error dialog, or it asks the settings view model's router to open the system
 * per-app language settings for this package.
 */
package app.player

import android.content.Intent
import android.net.Uri
import app.intent.RequestFactory
import app.settings.SettingsFragment
import no.rensavo.presentation.player.FullScreenPlayerFragment
import ui.common.BaseFragment
import ui.common.showOfflineAccessErrorDialog

// kind 0 serves the player fragment, any other kind the settings fragment
class ClickHandler(private val target: BaseFragment, private val kind: Int) :
    (Any) -> Unit {

    /**
     * The invoked value is never read, and target's class must match kind, or the cast in that
     * branch throws ClassCastException.
     */
    override operator fun invoke(value: Any) {
        when (kind) {
            0 -> (target as FullScreenPlayerFragment).showOfflineAccessErrorDialog()
            else -> {
                val viewModel = (target as SettingsFragment).viewModel
                val context = viewModel.context
                val intent = Intent("android.settings.APP_LOCALE_SETTINGS")
                // The package URI, built from the view model context's package name, scopes the
                // settings screen to this app.
                intent.data = Uri.fromParts("package", context.packageName, null)
                val request = RequestFactory.intent(intent)
                viewModel.router.navigateToScreen(request)
            }
        }
    }
}
