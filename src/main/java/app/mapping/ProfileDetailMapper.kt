/*
 * Turns a stored user profile into a profile detail, mapping the type string through
 * ProfileTypeMapper. An avatar exists only when the row has an avatar id; its image is looked up
 * in the given map by that id, so a null map or missing key leaves it null.
 */
package app.mapping

import app.database.entity.ImageEntity
import app.database.entity.UserProfileEntity
import app.media.model.Avatar
import app.media.model.ProfileDetail

@JvmField
val ProfileDetailMapper = Mapper<UserProfileEntity, ProfileDetail, Map<AvatarId, List<ImageEntity>>?> { contentImagesByImageId ->
    ProfileDetail(
            userId = userId,
            masterUserId = masterUserId,
            firstName = firstName,
            lastName = lastName,
            username = username,
            profileType = ProfileTypeMapper(profileType),
            avatar = avatarId?.let { avatarId ->
                Avatar(id = avatarId, image = contentImagesByImageId?.get(avatarId)?.let { AccessEntryFactory.imageMapMapper(it) })
            },
            email = email,
            msisdn = msisdn,
    )
}
