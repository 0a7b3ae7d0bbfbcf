package app.auth.credentials

import Cc.AuthUser
import app.session.AuthSession

/**
 * The session that signs requests now. register replaces it after a login or refresh; a failed
 * refresh invalidates it, keeps the error and tells [onInvalidated], for whoever has to log the user out.
 */
class CredentialsRepository(
    initial: AuthSession? = null,
    private val onInvalidated: ((AuthUser) -> Unit)? = null,
) {
    @Volatile private var session: AuthSession? = initial

    @Volatile var lastError: AuthUser? = null
        private set

    fun current(): AuthSession? = session

    fun register(session: AuthSession) {
        this.session = session
        lastError = null
    }

    /** Forgets the session at a logout. */
    fun clear() {
        session = null
        lastError = null
    }

    fun invalidate(error: AuthUser) {
        session = null
        lastError = error
        onInvalidated?.invoke(error)
    }
}
