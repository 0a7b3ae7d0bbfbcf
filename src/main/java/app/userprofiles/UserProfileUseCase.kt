package app.userprofiles

import app.result.Result
import app.session.SessionTokenProvider
import app.store.SessionStore
import kotlinx.coroutines.flow.Flow
import user.UserRepositoryImpl

/**
 * The signed-in user's features as far as profiles go: whether the user may keep several profiles.
 */
class UserProfileUseCase(
    private val users: UserRepositoryImpl,
    private val sessions: SessionStore,
) {
    /** Whether profiles may be added, following the features stored for the signed-in user. */
    fun observeProfilesEnabled(): Flow<Boolean> = users.profilesFlow(SessionTokenProvider(sessions).getSession())

    /** Fetches the signed-in user's features from the backend; nothing while nobody is signed in. */
    suspend operator fun invoke(): Result<Unit> =
        sessions.current()?.userId?.let { users.fetchUserFeatures(it) } ?: Result.Success(Unit)
}
