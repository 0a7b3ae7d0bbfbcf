package routing

import androidx.lifecycle.MutableLiveData
import app.navigation.NavDestination
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Where a deep link waits to be opened: the root screen puts its action in [pendingAction] and
 * Home opens it and clears it.
 */
class Navigator {
    val pendingAction = PendingAction()

    /**
     * The links received (the root activity's intents, a notification's click): the root takes each
     * and makes it the pending action; the latest is kept till it does, as it only looks while the
     * activity is resumed.
     */
    val deepLinks = DeepLinks()

    class DeepLinks {
        val state = MutableSharedFlow<NavDestination>(replay = 1)
    }

    class PendingAction {
        /** The action waiting to be opened, or null. */
        val liveData = MutableLiveData<NavDestination?>()
    }
}
