package app.mapping

import app.database.entity.UserProfileEntity
import no.rensavo.data.common.model.dto.UserProfileDto

/**
 * referenceId is set to 0 here, and the avatar keeps only its id, so a missing avatar leaves avatarId null.
 */
@JvmField
val UserProfileMapper = Mapper<UserProfileDto, UserProfileEntity, UserId> { masterUserId ->
    // The master user's own profile is always stored as the owner
    UserProfileEntity(referenceId = 0,
            userId = id,
            profileType = if (masterUserId == id) "owner" else profileType,
            masterUserId = masterUserId,
            avatarId = avatar?.id,
            email = email,
            msisdn = msisdn,
            firstName = firstName,
            lastName = lastName,
            username = username)
}
