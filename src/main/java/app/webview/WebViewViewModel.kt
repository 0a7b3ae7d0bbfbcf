package app.webview

import Cc.AuthUser
import androidx.lifecycle.MutableLiveData
import app.livedata.SingleLiveEvent
import app.release2.ReleaseRepository
import app.viewmodel.BaseViewModel
import navigation2.ScreenNavigator

/**
 * The web view screen: links to releases open natively, through [navigateToDestination].
 */
class WebViewViewModel(
    val navigator: ScreenNavigator,
    val releaseRepository: ReleaseRepository,
) : BaseViewModel() {

    /** True while a link is being resolved to a release. */
    val loading = MutableLiveData(false)

    /** Fires when a link can't be resolved because the device is offline. */
    val warningTrigger = SingleLiveEvent<Unit>()

    internal suspend fun AuthUser.handleError() = publishResult(this)
}
