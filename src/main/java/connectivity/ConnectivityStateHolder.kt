package connectivity

import network.ConnectivityDispatcher
import state.StateSource

/**
 * Pairs a resolver with a dispatcher to act as a StateSource.
 */
class ConnectivityStateHolder(
    private val connectivityStateResolver: ConnectivityStateResolver,
    private val connectivityDispatcher: ConnectivityDispatcher
) : StateSource
