package network

import app.preferences.SettingsInteractor

/**
 * The user's rules for using the network; kept in the app's settings (SettingsInteractor), which
 * the playback handlers read.
 */
class NetworkPolicy(private val settings: SettingsInteractor) {

    /** When on, releases are streamed on Wi-Fi only, never on a metered network. */
    fun setWifiOnlyStreaming(enabled: Boolean) {
        settings.streamOnWifi.set(enabled)
    }
}
