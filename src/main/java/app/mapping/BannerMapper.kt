package app.mapping

import app.database.entity.BannerEntity
import no.rensavo.data.common.model.dto.BannerDto

typealias BannerMapper = UnaryFunction<BannerDto, BannerEntity?>

/**
 * A banner without a link maps to null, so callers must filter out nulls.
 */
val BannerMapper: BannerMapper = {
    it.link?.let { link ->
        BannerEntity(
            id = it.id,
            entityId = link.entityId,
            entityType = link.entityType,
            subtitle = it.subtitle,
            title = it.title
        )
    }
}
