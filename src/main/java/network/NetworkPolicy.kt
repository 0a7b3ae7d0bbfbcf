package network

import android.content.Context

/**
 * The user's rules for using the network; kept in the app's shared preferences.
 */
class NetworkPolicy(context: Context) {

    private val preferences = context.getSharedPreferences("network_policy", Context.MODE_PRIVATE)

    /** When on, releases are streamed on Wi-Fi only, never on a metered network. */
    fun setWifiOnlyStreaming(enabled: Boolean) {
        preferences.edit().putBoolean("wifi_only_streaming", enabled).apply()
    }
}
