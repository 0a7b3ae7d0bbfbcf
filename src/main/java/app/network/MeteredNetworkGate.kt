package app.network

import app.preferences.SettingsInteractor

/**
 * Asks before downloading on a metered network: confirming the player's prompt sets the Wi-Fi-only
 * download setting to the value given (false lifts it, as the details page's confirmation does);
 * the player's and the details page's view models hold it.
 */
class MeteredNetworkGate(private val settings: SettingsInteractor) {

    fun confirmDownload(wifiOnly: Boolean) = settings.downloadOnWifi.set(wifiOnly)

    /** The details page's name for [confirmDownload] (ConfirmMeteredNetworkDownloadCoroutine). */
    fun confirmMetered(wifiOnly: Boolean) = confirmDownload(wifiOnly)

    /** Sets the Wi-Fi-only streaming setting (false lifts it: ConfirmStreamOnMeteredNetworkCoroutine). */
    fun setStreamOnMetered(wifiOnly: Boolean) = settings.streamOnWifi.set(wifiOnly)
}
