package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener

/**
 * Results between a screen and the dialogs it shows on its parent fragment manager: a dialog
 * sets its result under its tag, the screen listens under the same key.
 */
object FragmentNavigator {

    /** Listens while [fragment] is at least started; a newer listener for the key replaces it. */
    fun setResultListener(fragment: Fragment, key: String, listener: (String, Bundle) -> Unit) {
        fragment.setFragmentResultListener(key, listener)
    }

    fun setResult(fragment: Fragment, key: String, result: Bundle) {
        fragment.setFragmentResult(key, result)
    }
}
