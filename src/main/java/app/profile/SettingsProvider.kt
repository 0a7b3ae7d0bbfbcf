package app.profile

import app.session.SessionTokenProvider
import app.store.SessionStore
import kotlinx.coroutines.flow.Flow
import user.UserRepositoryImpl

/** The signed-in user's features: whether the wishlist is on for them, and their refresh. */
class SettingsProvider(
    private val users: UserRepositoryImpl,
    private val sessions: SessionStore,
) {
    fun observeSettings(): Flow<Boolean?> = users.wishlistFlow(SessionTokenProvider(sessions).getSession())

    /** Fetches the features from the backend; nothing while nobody is signed in. */
    suspend fun fetch() {
        sessions.current()?.userId?.let { users.fetchUserFeatures(it) }
    }
}
