package app.network

import app.preferences.SettingsInteractor

/**
 * Asks before downloading on a metered network: confirming the player's prompt sets the Wi-Fi-only
 * download setting to the value given (false lifts it, as the details page's confirmation does);
 * the same for streaming; the player's view model holds it.
 */
class MeteredNetworkGate(private val settings: SettingsInteractor) {

    fun confirmDownload(wifiOnly: Boolean) = settings.downloadOnWifi.set(wifiOnly)

    /** Sets the stream-on-Wi-Fi-only setting (false lets the player stream on a metered network). */
    fun confirmStream(wifiOnly: Boolean) = settings.streamOnWifi.set(wifiOnly)
}
