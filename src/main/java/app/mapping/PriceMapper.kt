/*
 * Builds a price entity from the extra string argument plus currency and price.
 */
package app.mapping

import app.database.entity.PriceEntity
import no.rensavo.data.common.model.dto.PriceDto

@JvmField
val PriceMapper = Mapper<PriceDto, PriceEntity, String> {
    PriceEntity(it, currency, price)
}
