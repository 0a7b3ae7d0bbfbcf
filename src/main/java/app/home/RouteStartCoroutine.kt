package app.home

/**
 * Opens the tab Home was opened for ("home_initial_container"), else its first tab, then a deep
 * link that waited for Home.
 */
internal suspend fun HomeViewModel.routeStart() {
  router.openPage(savedState.get<String>("home_initial_container") ?: "Browse")
  handlePendingDeepLink()
}
