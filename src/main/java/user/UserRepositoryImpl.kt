/*
 * Serves user features by pairing a remote source with a local store. fetchUserFeatures saves the
 * downloaded list only when the call succeeds, and the flows read stored features back as
 * booleans, five of them by feature name.
 */
package user

import app.flow.AppConfig
import domain.UserRepository
import failure.UnknownError
import kotlinx.coroutines.flow.Flow
import app.actions.ListMapping
import mapping.userFeatureEntityMapper
import app.result.Result
import app.result.toUnitResult

class UserRepositoryImpl(
    private val localSource: UserLocalDataSource,
    private val remoteSource: UserRemoteDataSource,
) : UserRepository {

    /**
     * Delegates wholly to the remote source, so nothing here writes to the local store.
     */
    override suspend fun fetchProfile(userId: String): Result<Unit> =
        remoteSource.fetchUserFeatures(userId)

    override fun profilesFlow(config: AppConfig): Flow<Boolean> =
        localSource.loadUserFeature(config, "profiles")

    override suspend fun fetchUserFeatures(userId: String): Result<Unit> {
        // The feature list call takes no user id, which is used only to map and store the results.
        val dto = remoteSource.listFeatures()

        if (dto is Result.Success) {
            // only persist a successful call
            val localModel = ListMapping(userFeatureEntityMapper).invoke(dto.data, userId)
            localSource.persistUserFeatures(userId, localModel)
        }

        return dto.toUnitResult()
    }

    override fun favouritesFlow(config: AppConfig): Flow<Boolean> =
        localSource.loadUserFeature(config, "favourites")

    override fun borrowingFlow(config: AppConfig): Flow<Boolean> =
        localSource.loadUserFeature(config, "borrowing")

    override fun purchasesFlow(config: AppConfig): Flow<Boolean> =
        localSource.loadUserFeature(config, "purchases")

    override fun wishlistFlow(config: AppConfig): Flow<Boolean> =
        localSource.loadUserFeature(config, "wishlist")

    override fun featuresFlow(config: AppConfig): Flow<Boolean> =
        localSource.loadProfilesUserFeature(config)

    override suspend fun submitEmail(userId: String, email: String?): Result<Unit> {
        // A null email fails at once, without a remote call.
        if (email == null) return Result.Error(UnknownError())

        val response = remoteSource.queueEmailSubmission(email, userId)

        // A null response from the queue call also becomes an unknown error.
        return response ?: Result.Error(UnknownError())
    }
}
