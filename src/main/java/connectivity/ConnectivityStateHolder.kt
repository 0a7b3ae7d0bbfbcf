package connectivity

import network.ConnectivityMonitor
import state.StateSource

/**
 * Pairs a resolver with the connectivity monitor to act as a StateSource.
 */
class ConnectivityStateHolder(
    private val connectivityStateResolver: ConnectivityStateResolver,
    val monitor: ConnectivityMonitor
) : StateSource
