package config

import android.content.Context

/**
 * The app's configuration by key ("analytics.*", "onesignal.*"), kept in the app's shared
 * preferences: a switch never set is off, a value never set is empty.
 */
class RemoteConfig(context: Context) {
    private val preferences = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    fun getBooleanValue(key: String): Boolean = preferences.getBoolean(key, false)

    fun getStringValue(key: String): String = preferences.getString(key, null).orEmpty()
}
