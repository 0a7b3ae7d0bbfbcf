/*
 * Keeps loading true during the release fetch; the finally block resets it even if the fetch
 * throws.
 */
package app.release.toc

internal suspend fun ReleaseViewModel.fetchRelease() {
  val loading = loading

  try {
    loading.value = true
    dataSource.fetchRelease(releaseId)
  } finally {
    loading.value = false
  }
}
