package app.login

import app.flow.AppConfig
import app.store.DownloadStateStore
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * What the login reads after a login: the session's user ids ([sessionProvider]) and the releases
 * downloaded on the device ([store]).
 */
class CredentialsStore(val sessionProvider: DownloadStateStore, val store: Store) {

    /** Suspends until the session store gives its current session. */
    suspend fun awaitReady() {
        sessionProvider.getSession().first()
    }

    class Store(private val downloads: File) {
        /** The number of releases downloaded on the device, read for each session change. */
        fun observeReleaseStatus(userIds: AppConfig): Flow<Int> = userIds.map { downloads.list()?.size ?: 0 }
    }
}
