/*
 * Exposes the stored session as a feature property whose reads and writes go straight to
 * CredentialsStore, null included.
 */
package app.reader3

import app.session.AuthSession
import app.auth.CredentialsStore

class CredentialsViewModel(
    private val credentialsStore: CredentialsStore,
) : FeatureProperties<AuthSession?>() {
    override val store = Store<AuthSession?> (
        get = { credentialsStore.read() },
        set = { credentialsStore.write(it) },
    )
}
