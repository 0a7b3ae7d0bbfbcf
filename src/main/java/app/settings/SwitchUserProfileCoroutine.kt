package app.settings

import app.result.Result

/**
 * A null operation means no switch was started; error results go to handleError.
 */
internal suspend fun SettingsViewModel.switchUserProfile(profileId: String) {
    val switchOperation = userProfileSwitchHandler.switchUserProfileAsync(profileId)
        ?: return
    switchOperation.await().also { result ->
        if (result is Result.Error) handleError(result.error)
    }
}
