/*
 * Publishes the device's connection state through the inherited state holder, based on callbacks
 * about the default network. The state is set to no connection before the callback is registered,
 * so any report the callback makes overwrites it rather than being replaced.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.media.model.ConnectionState

class ConnectivityMonitor(
    private val connectivityManager: ConnectivityManager
) : StateLiveData<ConnectionState>() {
    
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        
        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities
        ) {
            // A network with internet capability counts as active; without it, it is connected but
            // inactive.
            val state = if (capabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                )
            ) {
                ConnectionState.CONNECTED_ACTIVE
            } else {
                ConnectionState.CONNECTED_INACTIVE
            }
            
            this@ConnectivityMonitor.state.value = state
        }
        
        override fun onLost(network: Network) {
            // Losing the default network resets to no connection until a new network reports
            // capabilities.
            state.value = ConnectionState.NO_CONNECTION
        }
    }

    init {
        // No connection until the callback reports the default network; it reports at once when
        // there is one.
        state.value = ConnectionState.NO_CONNECTION
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }
}
