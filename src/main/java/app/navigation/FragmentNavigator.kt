package app.navigation

import android.os.Bundle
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
}
