package app.root

import app.livedata.triggerUpdate
import sdk.logging.logVerbose

class ObserveDeepLinkCoroutine(private val viewModel: RootViewModel) {

    suspend fun run() {
        with(viewModel) {
            // The destination is left pending for Home to open. Each one triggers validation, then
            // reopens the root screen unless logoutJob is active.
            deepLinkAction.collect { action ->
                viewModel.logVerbose(DeepLinkActionLog(action))
                deepLinkAction.resetReplayCache()
                connectionSettings.navigator.pendingAction.liveData.postValue(action)
                validationEvents.triggerUpdate()
                launchIfNotActive(logoutJob) { OpenRootScreenCoroutine(viewModel).run() }
            }
        }
    }
}

/** Run by RootActivity while it is resumed. */
suspend fun RootViewModel.observeDeepLinkCoroutine() = ObserveDeepLinkCoroutine(this).run()
