package app.home

import app.intent.ArgumentDestination
import app.intent.HomeContainerScreen
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import sdk.logging.logVerbose

// Resets the navigation stack when a logged-in user differs from the one saved in the state handle.
internal suspend fun CoroutineScope.initHome(viewModel: HomeViewModel) {

    // Both ids are read once, as snapshots, not observed.
    val newUserId = viewModel.userRepository.currentUserId().first()
    val oldUserId = viewModel.savedState.get<String>("user_id")
    val isLoggedIn = viewModel.userSession.observeLoggedIn().first() == true

    // A null saved id means no earlier user, so the first run only stores the id without resetting
    // navigation.
    if (oldUserId != null && oldUserId != newUserId && isLoggedIn) {
        logVerbose { "User id changed, performing nav stack reset" }

        BaseViewModel.runOnMainThread {
            val current = viewModel.navContainerStateDispatcher.observeContainer().first()
            // Home is opened again as the only screen, on the tab that was shown.
            viewModel.router.newRootScreen(ArgumentDestination(screen = HomeContainerScreen(current)))
        }
    }
    // Runs on every call, so the next call compares against this user.
    viewModel.savedState["user_id"] = newUserId
}
