package user

import app.database.entity.UserFeatureEntity
import app.flow.AppConfig
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import no.rensavo.data.common.db.BeatDatabase

/** The users' features as stored in the database. */
class UserLocalDataSource(db: BeatDatabase) {
    val userFeatureDao = db.userFeatureDao()

    /** Whether the feature [name] is on for the latest user id; false while it is not stored. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun loadUserFeature(userIds: AppConfig, name: String): Flow<Boolean> =
        userIds.flatMapLatest { userId -> userFeatureDao.observeFeatureByUser(userId, name).map { it == true } }

    /** The user's stored features are replaced by [features]. */
    suspend fun persistUserFeatures(userId: String, features: List<UserFeatureEntity>) =
        userFeatureDao.replaceUserFeatures(userId, features)
}
