/*
 * Pairs one NorleRel with a list of Banner entries.
 */
package app.media.model

data class NorleRelBundle(
    val norleRel: NorleRel,
    val banners: List<Banner>,
)
