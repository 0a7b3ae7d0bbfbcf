package app.root

import app.intent.ArgumentDestination
import app.intent.HomeContainerScreen

/**
 * Run on the main thread at a cold start that passed [RootViewModel.checkAccess]: the user goes
 * straight to Home.
 */
class AdjustSizeRunnable(private val viewModel: RootViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.router.navigateTo(ArgumentDestination(screen = HomeContainerScreen(null)))
    }
}
