/*
 * Replaces each user's stored avatar images with that user's list from the map. An empty map
 * writes nothing.
 */
package user

import app.database.entity.ImageEntity
import app.media.model.EntityType

suspend fun ProfileLocalDataSource.persistProfileAvatars(avatarsByUser: Map<String, List<ImageEntity>>) {
    avatarsByUser.forEach { (userId, avatars) ->
        avatarDao.replaceImages(userId, EntityType.AVATAR, avatars)
    }
}
