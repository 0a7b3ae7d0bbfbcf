/*
 * Turns off Wi-Fi-only streaming, then processes the given release position.
 */
package app.release.toc

internal suspend fun ReleaseViewModel.confirmStreamOnMeteredNetwork(releaseId: String, position: Int) {
  progressStore.setWifiOnlyStreaming(false)
  processResult(releaseId, position)
}
