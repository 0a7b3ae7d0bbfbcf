package routing

import androidx.lifecycle.MutableLiveData
import app.navigation.NavDestination

/**
 * Where a deep link waits to be opened: the root screen puts its action in [pendingAction] and
 * Home opens it and clears it.
 */
class Navigator {
    val pendingAction = PendingAction()

    class PendingAction {
        /** The action waiting to be opened, or null. */
        val liveData = MutableLiveData<NavDestination?>()
    }
}
