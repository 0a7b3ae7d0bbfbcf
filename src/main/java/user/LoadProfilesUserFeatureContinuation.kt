package user

import app.flow.AppConfig
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

// Switches to the feature query of the latest user id.
@OptIn(ExperimentalCoroutinesApi::class)
fun UserLocalDataSource.loadProfilesUserFeature(userIds: AppConfig): Flow<Boolean> =
    userIds.flatMapLatest { userId ->
        userFeatureDao.observeUserFeatures(userId).map { feature -> feature != null }
    }
