package app.mapping

import app.database.entity.NorleRelEntity
import no.rensavo.data.common.model.dto.NorleRelDto

/**
 * The referenceId (the position) is always 0 here, because this mapper assigns no order.
 */
val NorleRelMapper: UnaryFunction<NorleRelDto, NorleRelEntity> = {
    NorleRelEntity(norleRelId = it.id, name = it.name, referenceId = 0)
}
