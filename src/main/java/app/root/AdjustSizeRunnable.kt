package app.root

import app.intent.RequestFactory
import profile.list.EntryPoint
import profile.list.ScreenMode

/**
 * Run on the main thread at a cold start that passed [RootViewModel.checkAccess] (a user logged in
 * and online, past the onboarding, with the feature on): the profile selector opens at the root
 * (EntryPoint.ROOT), from which a chosen profile, the dismiss button or a failed fetch goes Home.
 * Without access, OpenRootScreenCoroutine routes a logged-in user straight to Home.
 */
class AdjustSizeRunnable(private val viewModel: RootViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.router.navigateTo(RequestFactory.entryPoint(EntryPoint.ROOT, ScreenMode.SELECT))
    }
}
