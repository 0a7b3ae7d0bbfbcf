package profile

import app.data.dao.UserFeatureDao
import app.profile.SettingsProvider
import app.store.SessionStore
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The signed-in user's features as stored in User_Features; [settings] fetches them from the
 * backend. A feature the backend did not send stays null.
 */
class UserFeatureSource(
    private val settings: SettingsProvider,
    private val features: UserFeatureDao,
    private val sessions: SessionStore,
) : FeatureSource {

    override fun canEdit(): Flow<Boolean?> = observe("borrow")

    override fun canShare(): Flow<Boolean?> = observe("favourites")

    override fun canDelete(): Flow<Boolean?> = observe("purchase")

    override suspend fun fetchFeatures() { settings.fetch() }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun observe(name: String): Flow<Boolean?> = sessions.state().flow.flatMapLatest { session ->
        val userId = session?.userId ?: return@flatMapLatest flowOf(null)
        features.observeFeatureByUser(userId, name)
    }
}
