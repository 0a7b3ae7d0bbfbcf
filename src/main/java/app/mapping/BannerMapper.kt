/*
 * Copies a banner DTO and its link target into a BannerEntity; a banner with no link maps to null,
 * so callers can drop it.
 */
package app.mapping

import app.database.entity.BannerEntity
import no.rensavo.data.common.model.dto.BannerDto

val BannerMapper: UnaryFunction<BannerDto, BannerEntity?> = {
    it.link?.let { link ->
        BannerEntity(
            bannerId = it.id,
            entityId = link.entityId,
            entityType = link.entityType,
            subtitle = it.subtitle,
            title = it.title
        )
    }
}
