package app.home

/** Shows the errors that navigation steps met in the background, for as long as Home lives. */
internal suspend fun HomeViewModel.observeUserMessages() {
  navigationEvents.observe().collect { handleAction(it) }
}
