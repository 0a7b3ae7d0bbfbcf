package app.mapping

import app.database.entity.BannerEntity
import app.database.entity.BannerOverlayEntity
import app.database.entity.ImageEntity

/**
 * Represents a banner entity together with its image entities and its overlays.
 */
data class BannerEntityMappingContainer(
    val banner: BannerEntity,
    val images: Map<String, List<ImageEntity>>,
    val overlays: Map<String, List<BannerOverlayEntity>>?
)
