package app.preferences

import android.content.Context
import android.content.SharedPreferences
import app.media.model.NightMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app settings the settings screen switches, kept in the app's shared preferences. Each
 * setting's flow starts from the stored value and follows every later write.
 */
class SettingsInteractor(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    val offlineMode = booleanSetting("offline_mode", false)
    val streamOnWifi = booleanSetting("stream_on_wifi_only", false)
    val downloadOnWifi = booleanSetting("download_on_wifi_only", true)
    val appTheme = Setting(
        read = { preferences.getString("app_theme", null)?.let(NightMode::valueOf) ?: NightMode.AUTO },
        write = { preferences.edit().putString("app_theme", it.name).apply() },
    )

    private fun booleanSetting(key: String, default: Boolean) = Setting(
        read = { preferences.getBoolean(key, default) },
        write = { preferences.edit().putBoolean(key, it).apply() },
    )

    class Setting<T>(read: () -> T, private val write: (T) -> Unit) {
        private val state = MutableStateFlow(read())

        val flow: Flow<T> get() = state

        fun set(value: T) {
            write(value)
            state.value = value
        }
    }

    private companion object {
        /** The file RuntimeStore reads the app theme from at start. */
        const val PREFERENCES_NAME = "settings"
    }
}
