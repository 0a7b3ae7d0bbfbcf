package app.navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * Fragment results between screens and the dialogs they open.
 */
object FragmentNavigator {
    /** Listens, while [fragment] lives, for results sent under [requestKey] in its parent's fragment manager. */
    fun setResultListener(fragment: Fragment, requestKey: String, listener: (String, Bundle) -> Unit) {
        fragment.parentFragmentManager.setFragmentResultListener(requestKey, fragment, listener)
    }

    /** Sends [result] under [requestKey] to the listener in [fragment]'s parent fragment manager. */
    fun setResult(fragment: Fragment, requestKey: String, result: Bundle) {
        fragment.parentFragmentManager.setFragmentResult(requestKey, result)
    }

    /** Opens the system's language settings of this app (API 33 and later). */
    fun openLanguages(fragment: Fragment) {
        val uri = Uri.fromParts("package", fragment.requireContext().packageName, null)
        fragment.startActivity(Intent(Settings.ACTION_APP_LOCALE_SETTINGS, uri))
    }
}
