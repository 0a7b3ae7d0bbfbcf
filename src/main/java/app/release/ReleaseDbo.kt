package app.release

import app.database.entity.ReleaseEntity
import app.mapping.ReleaseSummaryBuilder
import no.rensavo.data.common.model.dto.ReleaseDto

/** The release's row, as ReleaseSummaryBuilder maps it. */
internal fun ReleaseDto.toDbo(): ReleaseEntity = ReleaseSummaryBuilder(this)
