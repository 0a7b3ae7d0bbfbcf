package app.mapper

import app.api.PagedResponse
import app.database.entity.ReleaseAlternateEntity
import app.mapping.FeatureEntityMapper
import app.media.model.PageMetadata
import app.media.model.ReleaseAccessType
import app.viewdata.ReleaseState
import no.rensavo.data.common.model.dto.ReleaseAlternateDto

/**
 * The mappings BeatReleaseRepository uses between the API, the database and the model.
 */
object Mappers {
    class Mapping<in From, out To>(private val mapper: (From) -> To) : (From) -> To {
        override fun invoke(item: From): To = mapper(item)
        fun transform(item: From): To = mapper(item)
    }

    /** The API's name of an access type, as "online_access". */
    val accessType = Mapping<ReleaseAccessType, String> { it.name.lowercase() }

    /** An edition linked to the release [sourceId]. */
    val releaseAlternate = { dto: ReleaseAlternateDto, sourceId: String -> ReleaseAlternateEntity(dto.id, dto.type, sourceId) }

    val releaseFeature = Mapping(FeatureEntityMapper)

    /** The page after [PagedResponse.page] when another follows. */
    val releasePage = Mapping<PagedResponse<*>, PageMetadata> { PageMetadata(if (it.hasNextPage) it.page + 1 else null, it.hasNextPage) }

    val releaseState = Mapping<ReleaseState, ReleaseState> { it }
}
