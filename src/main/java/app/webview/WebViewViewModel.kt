package app.webview

import Cc.AuthUser
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.SingleLiveEvent
import app.domain.ReleaseRepository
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

    /** The links that name a release: a path ending in its ISBN-13, the first group. */
    val clientUpdates: LiveData<Regex> = MutableLiveData(Regex("/(97[89]\\d{10})/?$"))

    internal suspend fun AuthUser.handleError() = publishResult(this)
}
