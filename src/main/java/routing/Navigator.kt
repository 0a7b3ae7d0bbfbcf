package routing

import androidx.lifecycle.MutableLiveData
import app.navigation.NavDestination
import kotlinx.coroutines.flow.FlowCollector

/**
 * Where a deep link waits to be opened: the root screen puts its action in [pendingAction] and
 * Home opens it and clears it.
 */
class Navigator {
    val pendingAction = PendingAction()

    /** Links from outside the app (a notification's click): each becomes the pending action. */
    val deepLinks = DeepLinks()

    inner class DeepLinks {
        val state = FlowCollector<NavDestination> { pendingAction.liveData.postValue(it) }
    }

    class PendingAction {
        /** The action waiting to be opened, or null. */
        val liveData = MutableLiveData<NavDestination?>()
    }
}
