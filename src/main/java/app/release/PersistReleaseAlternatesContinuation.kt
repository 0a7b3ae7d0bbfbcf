/*
 * Passes the given alternate entities to the alternate dao's replace call.
 */
package app.release

import app.database.entity.ReleaseAlternateEntity

suspend fun ReleaseLocalDataSource.persistReleaseAlternates(alternates: List<ReleaseAlternateEntity>) {
  releaseAlternateDao.replaceReleaseAlternates(alternates)
}
