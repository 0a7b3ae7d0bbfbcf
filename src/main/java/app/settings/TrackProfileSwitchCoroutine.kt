/*
 * Copies each isSwitching value into isTrackingState until the coroutine is cancelled.
 */
package app.settings

internal suspend fun SettingsViewModel.trackProfileSwitch(): Nothing = userProfileSwitchHandler.isSwitching.collect { isTrackingState.postValue(it) }
