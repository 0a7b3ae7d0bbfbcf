package app.store

import android.content.Context
import app.auth.CredentialsStore
import app.session.AuthSession
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The session of the logged-in user, kept in the app's shared preferences so that it survives
 * app starts; [state] follows it as it changes (null while nobody is logged in).
 */
class SessionStore(context: Context) : CredentialsStore {

    private val preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    private val session = MutableStateFlow(readStored())

    fun state(): State = State(session)

    fun current(): AuthSession? = session.value

    override fun save(session: AuthSession) {
        preferences.edit()
            .putString(KEY_ACCESS, session.accessToken)
            .putString(KEY_REFRESH, session.refreshToken)
            .putString(KEY_EXPIRES, session.expires.toString())
            .putString(KEY_USER, session.userId)
            .apply()
        this.session.value = session
    }

    fun clear() {
        preferences.edit().clear().apply()
        session.value = null
    }

    private fun readStored(): AuthSession? {
        val access = preferences.getString(KEY_ACCESS, null) ?: return null
        return AuthSession(
            access,
            preferences.getString(KEY_REFRESH, null),
            OffsetDateTime.parse(preferences.getString(KEY_EXPIRES, null)),
            preferences.getString(KEY_USER, null),
        )
    }

    /** The stored session as a flow. */
    class State(val flow: StateFlow<AuthSession?>)

    private companion object {
        const val KEY_ACCESS = "access_token"
        const val KEY_REFRESH = "refresh_token"
        const val KEY_EXPIRES = "expires"
        const val KEY_USER = "user_id"
    }
}
