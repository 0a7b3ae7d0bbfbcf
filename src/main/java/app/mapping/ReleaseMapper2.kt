/*
 * Builds a Banner from a stored banner and container maps keyed by banner id, converting the
 * entity type through LinkTypeMapper. Missing images give an empty result, a missing overlay map
 * leaves overlays null, and overlays the mapper rejects are dropped.
 */
package app.mapping

import app.media.model.Banner

val ReleaseMapper2: UnaryFunction<BannerEntityMappingContainer, Banner> = {
    val id = it.banner.bannerId
    val entityType = LinkTypeMapper(it.banner.entityType)
    val images = it.images[id]?.let { AccessEntryFactory.imageMapMapper(it) }.orEmpty()
    val overlays = it.overlays?.get(id)?.mapNotNull(AccessEntryFactory.OverlayMediaMapper)?.toMutableList()
    Banner(
        id = id,
        entityId = it.banner.entityId,
        entityType = entityType,
        title = it.banner.title,
        subtitle = it.banner.subtitle,
        image = images,
        overlays = overlays
    )
}
