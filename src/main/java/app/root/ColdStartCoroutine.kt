package app.root

import app.viewmodel.BaseViewModel

/**
 * On a cold start it takes one of two paths depending on whether access is granted.
 */
class ColdStartCoroutine(private val viewModel: RootViewModel) {

    suspend fun run() {
        // checkAccess may suspend. When it returns true, AdjustSizeRunnable is posted to the main
        // thread and the root screen is not reopened.
        if (viewModel.checkAccess()) {
            BaseViewModel.runOnMainThread(AdjustSizeRunnable(viewModel))
        } else {
            // Without access, the root screen is reopened unless logoutJob is active.
            viewModel.launchIfNotActive(viewModel.logoutJob) {
                OpenRootScreenCoroutine(viewModel).run()
            }
        }
    }
}

/** Run by RootActivity on a launch without saved state. */
suspend fun RootViewModel.coldStartCoroutine() = ColdStartCoroutine(this).run()
