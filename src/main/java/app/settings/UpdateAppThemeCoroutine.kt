/*
 * Saves the chosen night mode as the stored appTheme value.
 */
package app.settings

import app.media.model.NightMode

internal suspend fun SettingsViewModel.updateAppThemeSetting(theme: NightMode) = settingsRepository.appTheme.set(theme)
