package app.auth

import app.session.AuthSession

/**
 * Keeps the session across app starts.
 */
fun interface CredentialsStore {
    fun save(session: AuthSession)

    /** The session kept; a store made of save alone keeps none to give back. */
    fun read(): AuthSession = throw UnsupportedOperationException("This store keeps no session to read")

    /** Keeps the session; null (no session) is left to stores that can forget one. */
    fun write(session: AuthSession?) {
        session?.let(::save)
    }
}
