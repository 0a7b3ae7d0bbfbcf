/*
 * Suspends until the settings provider finishes fetching the user features.
 */
package app.home

internal suspend fun HomeViewModel.fetchUserFeatures() {
  settingsProvider.fetch()
}
