package app.release

import app.mapping.AccessEntryFactory
import no.rensavo.data.common.model.dto.ReleaseDto

/**
 * Stores the user's recent releases and saves their release data.
 */
suspend fun ReleaseLocalDataSource.persistRecentReleases(userId: String, dtos: List<ReleaseDto>) {
  // Each dto maps to one entity; an empty list still reaches both stores.
  val entities = dtos.map { it.toDbo() }
  releaseDao.loadHistory(userId, entities)
  persistHandler.saveReleasesData(dtos)
}
