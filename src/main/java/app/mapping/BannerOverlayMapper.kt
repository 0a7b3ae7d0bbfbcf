/*
 * Pairs an overlay DTO with its banner id to build a BannerOverlayEntity, with referenceId fixed
 * at 0.
 */
package app.mapping

import app.database.entity.BannerOverlayEntity
import no.rensavo.data.common.model.dto.BannerOverlayDto

val BannerOverlayMapper: BiFunction<BannerOverlayDto, String, BannerOverlayEntity> = { overlay, bannerId ->
    BannerOverlayEntity(
        referenceId = 0L,
        bannerId = bannerId,
        overlayType = overlay.type,
        overlayValue = overlay.value
    )
}
