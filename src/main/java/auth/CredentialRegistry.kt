package auth

import Cc.AuthUser
import app.session.AuthSession

/**
 * Keeps the credential listeners and passes each credential event on to all of them.
 */
interface CredentialRegistry {
    fun onCredentialReceived(credential: AuthSession)

    fun onError(error: AuthUser)

    fun notifyCredentialChanged(credential: AuthSession?)

    fun addListener(listener: CredentialListener)
}
