package app.runtime

import android.content.Context
import android.content.SharedPreferences
import app.media.model.NightMode
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The settings the app applies while it runs; [repository] reaches the stored ones.
 */
class RuntimeStore(val repository: Repository) {

    class Repository(val store: SettingsStore)

    /** The app's settings, kept in its shared preferences. */
    class SettingsStore(context: Context) {
        private val preferences: SharedPreferences =
            context.getSharedPreferences("settings", Context.MODE_PRIVATE)

        /** The app theme; null until the user picks one. */
        fun nightModeSetting() = Setting(preferences, "app_theme") { name -> NightMode.entries.firstOrNull { it.name == name } }
    }

    /** One stored setting: [flow] gives its value now and after each change. */
    class Setting<T>(
        private val preferences: SharedPreferences,
        private val key: String,
        private val parse: (String?) -> T?,
    ) {
        val flow: Flow<T?> = callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
                if (changed == key) trySend(parse(preferences.getString(key, null)))
            }
            preferences.registerOnSharedPreferenceChangeListener(listener)
            send(parse(preferences.getString(key, null)))
            awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }
    }
}
