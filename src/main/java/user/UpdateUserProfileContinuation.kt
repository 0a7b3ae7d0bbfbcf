package user

import app.runtime2.ImagePresetLoader
import no.rensavo.data.common.model.dto.UserProfilePatchDto

/**
 * Uses the two-argument patch, so no profile type is sent; images use the avatar preset.
 */
suspend fun ProfileRemoteDataSource.updateUserProfile(
    userId: String,
    displayName: String?,
    dateOfBirth: String?,
) = apiClient.updateProfile(
    userId,
    UserProfilePatchDto(displayName, dateOfBirth),
    imagePresets.resolve(ImagePresetLoader.ImagePresets.AVATAR),
)
