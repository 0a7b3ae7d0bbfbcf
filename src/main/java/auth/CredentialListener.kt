package auth

import Cc.AuthUser
import app.session.AuthSession

/**
 * Hears what happens to the client's credentials.
 */
interface CredentialListener {
    fun onCredentialReceived(credential: AuthSession)

    fun onError(error: AuthUser)

    fun onCredentialChanged(credential: AuthSession?)
}
