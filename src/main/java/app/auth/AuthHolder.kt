package app.auth

import app.apiclient.Api
import app.auth.credentials.CredentialsRepository
import app.result.Result
import app.session.AuthSession
import app.session.PartnerContext
import app.store.SessionStore
import java.io.File

/**
 * The auth module of the client ([get], null if none is configured), the registry whose session
 * signs requests and the [store] that keeps it. [downloads] is where the user's files are kept.
 */
class AuthHolder<A : Api>(
    private val api: A?,
    private val registry: CredentialsRepository,
    val store: SessionStore,
    private val downloads: File,
) {
    /** The user of the last session cleared, to tell a returning user from another one. */
    @Volatile var lastUserId: String? = null
        private set

    init {
        store.current()?.let(registry::register)
    }

    fun get(): A? = api

    fun start(session: AuthSession, keep: Boolean) {
        registry.register(session)
        if (keep) store.save(session)
    }

    /** Ends the session; [error] is what ended it, null for a logout. */
    fun clearSession(error: Cc.AuthUser?) {
        lastUserId = store.current()?.userId ?: lastUserId
        if (error != null) registry.invalidate(error) else registry.clear()
        store.clear()
    }

    fun hasDownloads(): Boolean = downloads.list()?.isNotEmpty() == true
}

/** The partner (OpenID) login of the e-mail's domain, if the backend knows one. */
fun Api.fetchProvider(email: String): Result<PartnerContext> = getContextWithPartnerId(email.substringAfter('@'))
