package app.release

import app.database.entity.FinishedReleaseEntity

/**
 * Hands the removed and finished release ids to the dao, then stores a finished entry per release for the user.
 */
suspend fun ReleaseLocalDataSource.persistFinishedReleases(userId: String, releaseIds: List<String>, removedIds: List<String>) {
  // The change set holds removed ids first, then the finished ones.
  releaseDao.deleteFinishedReleases(userId, removedIds + releaseIds)
  val entities = releaseIds.map { FinishedReleaseEntity(releaseId = it, userId = userId) }
  releaseDao.pushChangeSet(entities)
}
