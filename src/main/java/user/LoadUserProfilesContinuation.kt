/*
 * For the latest user id, watches that user's stored profiles and avatar images and emits them as
 * pairs. A new id cancels the queries for the previous one.
 */
package user

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import app.media.model.EntityType
import app.connection.ProfileRepository

// Switches to the profiles and avatars of the latest user id.
@OptIn(ExperimentalCoroutinesApi::class)
fun ProfileRepository.loadUserProfiles(userIds: Flow<String>) =
    userIds.flatMapLatest { userId ->
        val profiles = localSource.userProfileDao.observeProfiles(userId)
        // A null image list becomes an empty list, so each pair carries a list.
        val avatars = localSource.avatarDao.observeImages(userId, EntityType.AVATAR).mapLatest { images -> images.orEmpty() }
        combine(profiles, avatars) { profileList, avatarList -> profileList to avatarList }
    }
