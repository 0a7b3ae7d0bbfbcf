package user

import app.runtime2.ImagePresetLoader

/**
 * Uses the avatar image preset; the result is returned without being persisted.
 */
suspend fun ProfileRemoteDataSource.fetchUserProfiles(userId: String) =
    apiClient.fetchProfiles(true, userId, imagePresets.resolve(ImagePresetLoader.ImagePresets.AVATAR))
