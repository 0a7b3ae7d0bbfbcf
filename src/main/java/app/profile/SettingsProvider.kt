package app.profile

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.data.dao.UserFeatureDao
import app.database.entity.UserFeatureEntity
import app.result.Result
import app.store.SessionStore
import no.rensavo.data.common.model.dto.UserFeaturesCollectionResultDto
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** The signed-in user's features: whether the wishlist is on for them, and their refresh. */
class SettingsProvider(
    private val api: ApiClient,
    private val features: UserFeatureDao,
    private val sessions: SessionStore,
    private val callHandler: CommonApiCallHandler,
) {
    /** Null while nobody is signed in or the user has no such feature ([name], the wishlist unless named). */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeSettings(name: String = "wishlist"): Flow<Boolean?> = sessions.state().flow.flatMapLatest { session ->
        val userId = session?.userId ?: return@flatMapLatest flowOf(null)
        features.observeFeatureByUser(userId, name)
    }

    /** Stores the features the backend gives the signed-in user; a failed call keeps the stored ones. */
    suspend fun fetch(): Result<Unit> {
        val userId = sessions.current()?.userId ?: return Result.Success(Unit)
        return callHandler.performApiCall(transformer = { body: UserFeaturesCollectionResultDto ->
            features.replaceUserFeatures(userId, body.features.map { UserFeatureEntity(0, userId, it.name, it.enabled, it.rawProperties) })
        }) { api.getUserFeatures() }
    }
}
