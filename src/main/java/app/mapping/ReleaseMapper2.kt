package app.mapping

import app.media.model.Banner

/**
 * Images default to an empty list when the banner has none. Overlays stay null when the map or its
 * entry is missing, which is distinct from an empty list.
 */
val ReleaseMapper2: UnaryFunction<BannerMappingContainer, Banner> = {
    val id = it.banner.id
    val entityType = AccessEntryFactory.entityTypeMapper(it.banner.entityType)
    val images = it.images[id]?.let { AccessEntryFactory.imageListMapper(it) }.orEmpty()
    val overlays = it.overlays?.get(id)?.map(AccessEntryFactory.bannerOverlayListMapper)?.toMutableList()
    Banner(
        id = id,
        entityId = it.banner.entityId,
        entityType = entityType,
        title = it.banner.title,
        subtitle = it.banner.subtitle,
        images = images,
        overlays = overlays
    )
}
