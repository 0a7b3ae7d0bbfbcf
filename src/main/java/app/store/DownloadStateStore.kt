package app.store

import app.flow.AppConfig

/** Gives the user ids of the current session to the stores that keep data per user. */
interface DownloadStateStore {
    fun getSession(): AppConfig
}
