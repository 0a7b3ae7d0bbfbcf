package data.onesignal

import app.store.DownloadStateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope

/**
 * Keeps OneSignal's user the app's: the user of each session of [sessionProvider] is logged in to
 * OneSignal, and logged out when the session ends (UserTrackerInit, UserIdCollector).
 */
class OneSignalUserTracker(val sessionProvider: DownloadStateStore) {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun init() = coroutineScope { UserTrackerInit(this@OneSignalUserTracker)(this) }
}
