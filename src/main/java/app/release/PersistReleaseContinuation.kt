package app.release

import app.mapping.AccessEntryFactory
import no.rensavo.data.common.model.dto.ReleaseDto

/**
 * Stores a single release and saves its release data.
 */
suspend fun ReleaseLocalDataSource.persistRelease(dto: ReleaseDto) {
  val entity = AccessEntryFactory.releaseSummaryBuilder.invoke(dto)
  // The entity is written before the dto's release data is saved.
  releaseDao.sendPayload(entity)
  persistHandler.saveReleaseData(dto)
}
