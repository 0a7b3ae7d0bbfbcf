package session.store

import kotlinx.coroutines.flow.Flow

/**
 * The user's stored preferences that playback follows.
 */
interface SessionStore {
    fun preferences(): Preferences

    /** [dataSaverEnabled]: stream on Wi-Fi only, never on a metered network. */
    class Preferences(val dataSaverEnabled: Flow<Boolean>)
}
