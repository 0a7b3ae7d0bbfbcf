/*
 * Suspends until the user repository finishes fetching all user profiles.
 */
package app.home

internal suspend fun HomeViewModel.fetchUserProfiles() {
  userRepository.fetchAll()
}
