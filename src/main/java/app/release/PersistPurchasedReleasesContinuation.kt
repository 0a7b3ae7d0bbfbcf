package app.release

import app.mapping.AccessEntryFactory
import no.rensavo.data.common.model.dto.ReleaseDto

/**
 * Stores the user's purchased releases and saves their release data.
 */
suspend fun ReleaseLocalDataSource.persistPurchasedReleases(userId: String, dtos: List<ReleaseDto>) {
  val entities = dtos.map { it.toDbo() }
  releaseDao.updateSettings(userId, entities)
  // Release data is saved from the dtos after the dao write completes.
  persistHandler.saveReleasesData(dtos)
}
