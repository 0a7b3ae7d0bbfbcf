package user

import app.runtime2.ImagePresetLoader

/**
 * Uses the avatar image preset; the result is returned, not stored.
 */
suspend fun ProfileRemoteDataSource.fetchAvatars() =
    apiClient.fetchAvatars(imagePresets.resolve(ImagePresetLoader.ImagePresets.AVATAR))
