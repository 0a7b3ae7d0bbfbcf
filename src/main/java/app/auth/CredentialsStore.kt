package app.auth

import app.session.AuthSession

/**
 * Keeps the session across app starts.
 */
fun interface CredentialsStore {
    fun save(session: AuthSession)
}
