package app.login

import android.webkit.CookieManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument
import navigation2.ScreenNavigator

class WebAuthViewModel(
    val router: ScreenNavigator,
    state: SavedStateHandle
) : BaseViewModel() {
    private val redirectPattern = state.requireSavedArgument<String>(WebAuthFragment.RedirectPatternArgument)

    val urlHandlerLiveData = MutableLiveData<(String) -> Boolean>()

    init {
        // Cleared before any page loads, so each login starts with no stored session.
        CookieManager.getInstance().removeAllCookies(null)
        urlHandlerLiveData.value = { url -> url.startsWith(redirectPattern) }
    }

    /** The user left the web login before it ended: its screen closes, back to the login. */
    fun clearAndRedirect() {
        router.exit()
    }
}
