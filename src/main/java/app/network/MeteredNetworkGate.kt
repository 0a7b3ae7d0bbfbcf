package app.network

import app.preferences.SettingsInteractor

/**
 * Asks before downloading on a metered network: confirming the player's prompt sets the Wi-Fi-only
 * download setting to the value given (false lifts it, as the details page's confirmation does);
 * the same for streaming; the player's and the details page's view models hold it.
 */
class MeteredNetworkGate(private val settings: SettingsInteractor) {

    fun confirmDownload(wifiOnly: Boolean) = settings.downloadOnWifi.set(wifiOnly)

    /** The details page's name for [confirmDownload] (ConfirmMeteredNetworkDownloadCoroutine). */
    fun confirmMetered(wifiOnly: Boolean) = confirmDownload(wifiOnly)

    /** Sets the stream-on-Wi-Fi-only setting (false lets the player stream on a metered network). */
    fun confirmStream(wifiOnly: Boolean) = settings.streamOnWifi.set(wifiOnly)

    /** The details page's name for [confirmStream] (ConfirmStreamOnMeteredNetworkCoroutine). */
    fun setStreamOnMetered(wifiOnly: Boolean) = confirmStream(wifiOnly)
}
