package app.browse

import app.mapping.ImageTypeParser
import app.mapping.LinkTypeMapper
import app.mapping.ProductTypeParser
import app.media.model.Banner
import app.media.model.BrowseItemLink
import app.media.model.BrowseSection
import app.media.model.MediaAvailability
import app.release.ReleaseRemoteDataSource
import app.result.Result
import app.runtime2.ImagePresets
import app.runtime2.WidthFilter
import layout.remote.LayoutRemoteDataSource
import no.rensavo.data.common.model.dto.BannerDto
import no.rensavo.data.common.model.dto.LayoutSectionDto
import no.rensavo.data.common.model.dto.NorleRelDto
import java.time.OffsetDateTime

/**
 * The Browse sections: the home layout from the layout source, each section filled with the
 * banners of its banner group (fetched through the release source's client).
 */
class BrowseRepository(
    private val layoutSource: LayoutRemoteDataSource,
    private val releaseSource: ReleaseRemoteDataSource,
) {
    /** Sections in the layout's position order; the first failed call fails the whole fetch. */
    suspend fun fetchSections(): Result<List<BrowseSection>> {
        val layout = when (val result = layoutSource.fetchHomeLayout()) {
            is Result.Error -> return result
            is Result.Success -> result.data
        }
        val sections = layout.sections.sortedBy { it.position }.map { section ->
            when (val group = fetchNorleRel(section.norleRelId)) {
                is Result.Error -> return group
                is Result.Success -> section.toBrowseSection(group.data)
            }
        }
        return Result.Success(sections)
    }

    private suspend fun fetchNorleRel(id: String): Result<NorleRelDto> = with(releaseSource) {
        callHandler.performApiCall(transformer = { it.group }) {
            api.getNorleRel(id, imagePresets.formatSizes(ImagePresets.FeatureProperties.Card))
        }
    }

    private fun LayoutSectionDto.toBrowseSection(group: NorleRelDto) = BrowseSection(
        id = norleRelId,
        title = group.name,
        type = ImageTypeParser(style),
        link = entityType?.let { type -> entityId?.let { BrowseItemLink(it, LinkTypeMapper(type)) } },
        // A banner without a link has nowhere to lead, so it is left out.
        items = group.banners.orEmpty().mapNotNull { it.toBanner() },
    )

    private fun BannerDto.toBanner(): Banner? = link?.let { link ->
        Banner(
            id = id,
            entityId = link.entityId,
            entityType = LinkTypeMapper(link.entityType),
            subtitle = subtitle,
            title = title,
            // Keys are image widths in the API's form ("w800"), read by WidthFilter.
            image = image?.let(WidthFilter()::filterWidths),
            overlays = overlays?.mapNotNull { overlay ->
                when (overlay.type) {
                    "media_available_from" ->
                        runCatching { MediaAvailability.MediaAvailableFrom(OffsetDateTime.parse(overlay.value)) }.getOrNull()
                    "release_type" -> MediaAvailability.ReleaseType(ProductTypeParser(overlay.value))
                    else -> null
                }
            },
        )
    }
}
