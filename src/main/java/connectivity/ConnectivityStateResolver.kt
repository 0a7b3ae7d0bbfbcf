package connectivity

import android.net.ConnectivityManager

/**
 * Answers questions about the network the device uses right now.
 */
class ConnectivityStateResolver(private val connectivityManager: ConnectivityManager) {

    /** True when the active network is metered (mobile data); the Wi-Fi-only settings apply then. */
    fun isMeteredConnection(): Boolean = connectivityManager.isActiveNetworkMetered
}
