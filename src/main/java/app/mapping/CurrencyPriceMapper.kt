/*
 * Makes a release score typed by the ScoreType named exactly by the currency, else UNKNOWN,
 * keeping the price.
 */
package app.mapping

import app.database.entity.PriceEntity
import app.media.model.ReleaseScore
import app.media.model.ScoreType

@JvmField
val CurrencyPriceMapper = Mapper<PriceEntity, ReleaseScore> {
    ReleaseScore(
            type = ScoreType.values().firstOrNull { type: ScoreType -> type.name == currency } ?: ScoreType.UNKNOWN,
            scaleValue = price
    )
}
