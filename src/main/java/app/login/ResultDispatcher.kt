/*
 * Ends a web login: posts the handle as a fragment result, clears WebView cookies, then exits
 * through the view model's router.
 */
package app.login

import android.webkit.CookieManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResultDispatcher(
    private val fragment: WebAuthFragment
) : () -> Unit {
    override fun invoke() {
        val result = bundleOf("result_openid_handle" to fragment.openIdHandle)

        fragment.setFragmentResult("WebAuthFragment", result)

        val viewModel = fragment.viewModel

        CookieManager.getInstance().removeAllCookies(null)

        // The exit is launched on the main dispatcher, after the result is set and the cookie
        // clear is requested.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.router.exit()
        }
    }
}
