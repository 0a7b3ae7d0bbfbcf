package app.release

import app.mapping.AccessEntryFactory
import no.rensavo.data.common.model.dto.ReleaseDto

/**
 * Stores the related releases and saves their release data.
 */
suspend fun ReleaseLocalDataSource.persistRelatedReleases(userId: String, dtos: List<ReleaseDto>) {
  val entities = dtos.map { it.toDbo() }
  // Each dto maps to one entity; release data is saved after tagging.
  releaseDao.tagEntries(userId, entities)
  persistHandler.saveReleasesData(dtos)
}
