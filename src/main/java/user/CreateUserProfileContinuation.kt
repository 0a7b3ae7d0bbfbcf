/*
 * Creates a user profile remotely, sending the name, birth date and a "child" or "standard" type,
 * and asking for circle image sizes.
 */
package user

import app.runtime2.ImagePresets
import no.rensavo.data.common.model.dto.UserProfilePatchDto

suspend fun ProfileRemoteDataSource.createUserProfile(
    displayName: String,
    dateOfBirth: String?,
    isChild: Boolean,
) = apiClient.createUser(
    UserProfilePatchDto(displayName, dateOfBirth, if (isChild) "child" else "standard"),
    imagePresets.formatSizes(ImagePresets.FeatureProperties.Circle),
)
