package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class ConnectivityMonitor(
    private val connectivityManager: ConnectivityManager
) : StateLiveData<ConnectivityObserver.ConnectionState>() {
    
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        
        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities
        ) {
            // Any capability change re-derives the state; a network without internet capability
            // still counts as connected.
            val state = if (capabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                )
            ) {
                ConnectivityObserver.ConnectionState.CONNECTED_ACTIVE
            } else {
                ConnectivityObserver.ConnectionState.CONNECTED_INACTIVE
            }
            
            // Qualified so it names the LiveData's state, not the local val of the same name.
            this@ConnectivityMonitor.state.value = state
        }
        
        override fun onLost(network: Network) {
            state.value = ConnectivityObserver.ConnectionState.NO_CONNECTION
        }
    }
}
