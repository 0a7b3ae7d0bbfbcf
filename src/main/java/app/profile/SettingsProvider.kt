package app.profile

import app.flow.AppConfig
import app.flow.asFlow
import app.result.Result
import app.store.SessionStore
import domain.UserRepository
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's features through the user repository: whether the wishlist is on for them,
 * whether they may have more profiles, and their refresh.
 */
class SettingsProvider(
    private val userRepository: UserRepository,
    private val sessions: SessionStore,
) {
    /** The signed-in user's id as it changes; empty while nobody is signed in. */
    private val userIds get() = AppConfig(sessions.state().flow.asFlow())

    /** Whether the wishlist is on for the signed-in user; false while nobody is signed in or it is not stored. */
    fun observeSettings(): Flow<Boolean?> = userRepository.wishlistFlow(userIds)

    /** Whether the signed-in user's account may have more profiles (its "profiles" feature). */
    fun observeProfiles(): Flow<Boolean> = userRepository.profilesFlow(userIds)

    /** Stores the features the backend gives the signed-in user; a failed call keeps the stored ones. */
    suspend fun fetch(): Result<Unit> {
        val userId = sessions.current()?.userId ?: return Result.Success(Unit)
        return userRepository.fetchUserFeatures(userId)
    }
}
