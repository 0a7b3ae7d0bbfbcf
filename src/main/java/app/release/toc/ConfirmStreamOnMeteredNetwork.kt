package app.release.toc

internal suspend fun ReleaseTocViewModel.confirmStreamOnMeteredNetwork(releaseId: String, position: Int) {
  // The warning flag is cleared before the chosen position is processed.
  progressStore.setShowWarning(false)
  processResult(releaseId, position)
}
