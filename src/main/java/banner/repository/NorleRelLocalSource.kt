package banner.repository

import app.mapping.LinkTypeMapper
import app.media.model.Banner
import app.media.model.NorleRel
import app.media.model.NorleRelBundle
import app.runtime2.WidthFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import no.rensavo.data.common.model.dto.NorleRelDto

/**
 * Keeps the banner groups fetched in this process, by id; observers see a group once it is saved
 * and again whenever it is saved anew.
 */
class NorleRelLocalSource {
    private val groups = MutableStateFlow<Map<String, NorleRelBundle>>(emptyMap())

    /** Emits null until the group [id] has been saved. */
    fun observeNorleRel(id: String): Flow<NorleRelBundle?> = groups.map { it[id] }

    fun saveNorleRel(group: NorleRelDto) {
        val banners = group.banners.orEmpty().mapNotNull { dto ->
            // A banner without a link has nowhere to lead, so it is left out.
            dto.link?.let { link ->
                Banner(
                    id = dto.id,
                    entityId = link.entityId,
                    entityType = LinkTypeMapper(link.entityType),
                    subtitle = dto.subtitle,
                    title = dto.title,
                    // Keys are image widths in the API's form ("w800"), read by WidthFilter.
                    image = dto.image?.let(WidthFilter()::filterWidths),
                    // The group page shows no overlays.
                    overlays = null,
                )
            }
        }
        groups.update { it + (group.id to NorleRelBundle(NorleRel(group.id, group.name), banners)) }
    }
}
