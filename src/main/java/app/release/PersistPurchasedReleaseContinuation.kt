package app.release

import app.database.entity.PurchasedReleaseEntity

/**
 * Stores a purchased release; when the store reports -1 for the entry, the entry is updated instead.
 */
suspend fun ReleaseLocalDataSource.persistPurchasedRelease(releaseId: String, label: String, purchased: Boolean) {
  val entities = listOf(PurchasedReleaseEntity(releaseId = releaseId, userId = label, isPurchased = purchased))
  val result = releaseDao.reportUsage(entities)
  // The update only runs when the first result is -1; an empty result skips it.
  if (result.getOrNull(0) == -1L) {
    releaseDao.submitReport(purchased, label, releaseId)
  }
}
