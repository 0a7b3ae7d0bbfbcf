/*
 * Handles a click by removing every WebView cookie, then running the fragment view model's
 * clearAndRedirect on the main dispatcher.
 */
package app.login

import android.view.View
import android.webkit.CookieManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClearCookiesClickListener(private val fragment: WebAuthFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewModel = fragment.viewModel

        // A null callback means the result of the cookie removal is not reported.
        CookieManager.getInstance().removeAllCookies(null)
        viewModel.viewModelScope.launch(Dispatchers.Main) { viewModel.clearAndRedirect() }
    }
}
