package app.store

import app.flow.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Gives the user ids of the current session to the stores that keep data per user. */
interface DownloadStateStore {
    fun getSession(): AppConfig

    /** The session's user id; null while no user is logged in. */
    val userId: Flow<String?> get() = getSession().map { it.ifEmpty { null } }
}
