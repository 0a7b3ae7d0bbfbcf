/*
 * Assembles a ReleaseBundle for display straight from a catalogue ReleaseDto, optionally enriched
 * with local download state. Credits are converted once into bundles, then reused for the full
 * actor list, the author list and the main author and narrator. Fields the DTO does not carry,
 * such as rating, prices and genres, are set to null, and the three access flags are set to false.
 */
package app.mapping

import app.runtime2.WidthFilter
import app.media.model.ContributorRole
import app.media.model.Release
import app.media.model.ReleaseBundle
import app.media.model.SeriesEntry
import no.rensavo.data.common.model.dto.ReleaseDto

object ReleaseDetailBuilder : (ReleaseDto, ReleaseDtoMappingContainer?) -> ReleaseBundle {
    override fun invoke(
        dto: ReleaseDto,
        mapper: ReleaseDtoMappingContainer?

    ): ReleaseBundle {
        // A null actor list yields no credits, so authors is empty and mainAuthor and mainNarrator
        // are null; otherwise the first matching credit in DTO order wins.
        val actorsModel =
            dto.actors.orEmpty().map(ReleaseActorRoleBuilder)
        // A missing cover is passed to WidthFilter as an empty map rather than skipped as in
        // ActorMapper.
        val model = Release(
            id = dto.id,
            title = dto.title,
            type = ProductTypeParser(dto.type),
            copyright = dto.copyright,
            description = dto.description,
            language = dto.language,
            cover = WidthFilter().filterWidths(dto.cover ?: emptyMap()),
            originalTitle = dto.originalTitle,
            releaseDate = dto.releaseDate,
            mediaAvailableFrom = dto.mediaAvailableFrom,
            url = dto.url
        )
        val seriesEntry = dto.series?.let { SeriesEntry(it.id, it.releaseNumber) }
        val releaseId = dto.id
        // Without a mapper, download status and progress are null and isFinished is false; each
        // lookup is keyed by the release id.
        val downloadStatus = mapper?.downloadStatuses?.get(releaseId)
        val progress = mapper?.activeDownloadsProgress?.get(releaseId)
        val isFinished = mapper?.finishedReleases?.contains(releaseId) ?: false
        return ReleaseBundle(
            release = model,
            actors = actorsModel,
            seriesEntry = seriesEntry,
            rating = null,
            mediaInfo = null,
            downloadStatus = downloadStatus,
            activeDownloadProgress = progress,
            isFinished = isFinished,
            isInWishlist = null,
            isFavorite = null,
            prices = null,
            genres = null,
            externalIds = dto.ids,
            features = null,
            isProtectionSupported = null,
            isPurchasable = null,
            authors = actorsModel.filter { it.role == ContributorRole.AUTHOR }
                .map { it.actor },
            mainAuthor = actorsModel.firstOrNull { it.role == ContributorRole.AUTHOR }?.actor,
            mainNarrator = actorsModel.firstOrNull { it.role == ContributorRole.NARRATOR }?.actor,
            // The catalogue DTO carries no access; the release's features grant it.
            hasReleaseAccess = false,
            hasPreviewAccess = false,
            hasOfflineAccess = false
        )

    }
}
