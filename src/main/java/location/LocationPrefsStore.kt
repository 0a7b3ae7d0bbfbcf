/*
 * Persists the last location time through the injected preferences service, under one fixed store
 * name and key.
 */
package location

import locationstore.LocationStore
import com.onesignal.core.internal.preferences.IPreferencesService

internal class LocationPrefsStore(private val _prefs: IPreferencesService) : LocationStore {
    /**
     * With nothing saved, the getter returns the default of -10 * 60000 = -600000 ms.
     */
    override var lastLocationTime: Long
        get() = _prefs.getLong(PREFS_NAME, LAST_LOCATION_TIME, -10 * ONE_MINUTE)!!
        set(value) = _prefs.saveLong(PREFS_NAME, LAST_LOCATION_TIME, value)

    private companion object {
        const val PREFS_NAME = "OneSignal"
        const val LAST_LOCATION_TIME = "OS_LAST_LOCATION_TIME"
        const val ONE_MINUTE = 60 * 1000L
    }
}
