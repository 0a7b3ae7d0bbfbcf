package credential

import auth.CredentialListener
import auth.CredentialRegistry
import app.session.AuthSession
import Cc.AuthUser
import java.util.concurrent.CopyOnWriteArraySet

class CredentialListenerSet : CredentialRegistry {
    /**
     * Copy-on-write lets listeners be added while a notification loop runs; each loop walks a
     * snapshot, and adding an already-registered listener has no effect.
     */
    private val listeners = CopyOnWriteArraySet<CredentialListener>()

    /**
     * Notifies every registered listener that a credential was received.
     */
    override fun onCredentialReceived(credential: AuthSession) {
        // Listeners are called in turn on the caller's thread; an exception from one stops the
        // rest.
        listeners.forEach { it.onCredentialReceived(credential) }
    }

    /**
     * Notifies every registered listener of an error.
     */
    override fun onError(error: AuthUser) {
        listeners.forEach { it.onError(error) }
    }

    /**
     * Notifies every registered listener that the credential has changed.
     */
    override fun notifyCredentialChanged(credential: AuthSession?) {
        listeners.forEach { it.onCredentialChanged(credential) }
    }

    /**
     * Registers a listener.
     */
    override fun addListener(listener: CredentialListener) {
        listeners.add(listener)
    }
}
