/*
 * Updates an existing user's name and birth date remotely, asking for image sizes of the circle
 * preset.
 */
package user

import app.runtime2.ImagePresets
import no.rensavo.data.common.model.dto.UserProfilePatchDto

suspend fun ProfileRemoteDataSource.updateUserProfile(
    userId: String,
    displayName: String,
    dateOfBirth: String?,
) = apiClient.updateUser(
    userId,
    UserProfilePatchDto(displayName, dateOfBirth),
    imagePresets.formatSizes(ImagePresets.FeatureProperties.Circle),
)
