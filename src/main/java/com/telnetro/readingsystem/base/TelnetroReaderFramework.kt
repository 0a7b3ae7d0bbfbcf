package com.telnetro.readingsystem.base

import app.content.LicenseConfig
import com.telnetro.readingsystem.exception.ConfigAlreadyInitializedException

/**
 * Process-wide settings. The plain vars below carry no synchronization.
 */
object TelnetroReaderFramework {
    /**
     * The version code for this build of the Telnetro Reader Framework.
     */
    const val versionCode: Long = 1336

    /**
     * The version name for this build of the Telnetro Reader Framework.
     */
    const val versionName = "3.7.0"

    /**
     * Controls whether debug mode is enabled.
     */
    var debugEnabled = false

    /**
     * Controls whether WebView diagnostics are enabled.
     */
    var diagnosticsEnabled = false

    /**
     * Controls the log level of messages originating from the WebView. The default log level is
     * ERROR.
     */
    var webViewLogLevel = WebViewLogLevel.ERROR

    /**
     * Controls whether the native resource provider is used. Enabled by default.
     */
    var useNativeResourceProvider = true

    /**
     * Sets the license API key and secret. They can only be set once.
     */
    @Throws(ConfigAlreadyInitializedException::class)
    fun setLicenseOptions(licenseApiKey: String, licenseApiSecret: String) {
        // The key is checked before the secret, and both are checked before the already-set test.
        // Invalid input therefore throws IllegalArgumentException even after the options have been
        // set.
        if (licenseApiKey.isBlank()) {
            throw IllegalArgumentException("Api key cannot be blank.")
        }

        if (!LicenseConfig.apiKeyValidator.isValid(licenseApiKey)) {
            throw IllegalArgumentException("Invalid License API Key")
        }

        if (licenseApiSecret.isBlank()) {
            throw IllegalArgumentException("Api secret cannot be blank.")
        }

        // Only apiKey decides whether options were set. A second call throws and leaves both
        // stored values unchanged.
        if (LicenseConfig.apiKey != null) {
            throw ConfigAlreadyInitializedException()
        }

        LicenseConfig.apiKey = licenseApiKey
        LicenseConfig.apiSecret = licenseApiSecret
    }
}
