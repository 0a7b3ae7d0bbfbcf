/*
 * Resolves a web destination to a release id on a background dispatcher, then opens it as a
 * sub-navigation on the main thread. The view model's loading flag is raised for the length of the
 * fetch. Offline failures fire warningTrigger, which the fragment shows as a dialog; other errors
 * go to handleError.
 */
package app.webview

import androidx.lifecycle.viewModelScope
import app.error.OfflineError
import app.intent.RequestFactory
import app.livedata.triggerUpdate
import app.result.Result
import app.useractions.toThrowable
import app.viewmodel.BaseViewModel.Companion.runOnMainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sdk.logging.logErrorWithThrowable
import sdk.logging.logInfo

internal fun WebViewViewModel.navigateToDestination(destination: Destination) {
    logInfo { "Destination: $destination" }
    viewModelScope.launch(Dispatchers.Default) {
        try {
            // postValue is needed because this coroutine runs on Dispatchers.Default, not the main
            // thread.
            loading.postValue(true)

            when (val result = releaseRepository.fetchReleaseId((destination as Destination.Release).isbn.value))
            {
                is Result.Success -> {
                    // The navigator is called on the main thread because the surrounding coroutine
                    // runs off it.
                    runOnMainThread {
                        navigator.pushSubNav(RequestFactory.release(result.data))
                    }
                }
                is Result.Error -> result.error.let {
                    logErrorWithThrowable(it.toThrowable()) {
                        "Bridged navigation failed: $it"
                    }

                    if (it is OfflineError) {
                        warningTrigger.triggerUpdate()
                    } else {
                        it.handleError()
                    }
                }
            }
        } finally {
            // The finally block clears the flag even when the fetch throws or the coroutine is
            // cancelled.
            loading.postValue(false)
        }
    }
}
