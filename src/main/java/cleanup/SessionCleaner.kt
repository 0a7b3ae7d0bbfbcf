package cleanup

import android.content.SharedPreferences

/** After a logout, removes the per-user settings kept in [preferences] so the next user starts clean. */
class SessionCleaner(private vararg val preferences: SharedPreferences) {
    fun refresh() {
        preferences.forEach { it.edit().clear().apply() }
    }
}
