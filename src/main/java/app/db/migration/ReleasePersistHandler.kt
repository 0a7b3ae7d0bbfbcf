/*
 * Saves one release and its related data into BeatDatabase through DAOs that are fetched once when
 * the handler is built. saveReleaseData writes the cover images, actors, rating, tracks, prices,
 * genres, external ids, technical protections and chapters inside a single Room withTransaction
 * block, so if any step throws, that release's writes are rolled back. saveReleasesData calls it
 * once per release.
 */
package app.db.migration

import androidx.room.withTransaction
import app.actions.ListMapper
import app.actions.ListMapping
import app.mapping.AccessEntryFactory
import app.mapping.ImageDtoMappingContainer
import app.media.model.EntityType
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.ReleaseDto

class ReleasePersistHandler(
    val db: BeatDatabase
) {

    private val actorDao = db.actorDao()

    private val ratingDao = db.aggregatedRatingDao()

    private val releaseDao = db.imageDao()

    private val trackDao = db.trackDao()

    private val priceDao = db.trackPositionDao()

    private val contributorDao = db.genreDao()

    private val metadataDao = db.releaseExternalIdDao()

    private val genreDao = db.releaseTechnicalProtectionDao()

    private val mediaDao = db.chapterDao()

    /**
     * Actor rows are upserted without bio first, then the release's actor links are replaced,
     * keyed by release.id. It is called only from within saveReleaseData's transaction.
     */
    private suspend fun saveActors(release: ReleaseDto) {
        val actors = release.actors
        ListMapper(AccessEntryFactory.releaseActorMapper).invoke(actors).let {
            actorDao.saveOrUpdateActorsWithoutBio(it)
        }
        ListMapping(AccessEntryFactory.releaseNameBuilder).invoke(
            actors,
            release.id
        ).let { actorDao.replaceReleaseActors(it, release.id) }
    }

    suspend fun saveReleaseData(dto: ReleaseDto) {
        db.withTransaction {
            val id = dto.id
            val images = dto.cover
            releaseDao.replaceImages(
                id,
                EntityType.RELEASE,
                AccessEntryFactory.sectionListMapper
                    .invoke(images, ImageDtoMappingContainer(id, EntityType.RELEASE))
            )

            saveActors(dto)

            // When rating, tracks, prices, genres or technicalProtections is null, its step is
            // skipped and the rows already stored stay as they are. Rating and prices are
            // inserted, not replaced.
            dto.rating?.let {
                AccessEntryFactory.releaseRatingBuilder.invoke(it, id).let { rating ->
                    ratingDao.insertAggregatedRating(rating)
                }
            }

            dto.tracks?.let {
                ListMapping(AccessEntryFactory.trackMapper2).invoke(
                    it,
                    id
                ).let { trackDao.replaceTracksForRelease(id, it) }
            }

            dto.prices?.let {
                ListMapping(AccessEntryFactory.priceMapper).invoke(
                    it,
                    id
                ).let { prices -> priceDao.insertTrackPositions(prices) }
            }

            // Blank genre names are dropped, and groups left empty are skipped
            dto.genres?.mapNotNull {
                // For example, [["rock", " "], [""]] becomes [["rock"]].
                it.filterNot { v -> v.isBlank() }.ifEmpty { null }
            }?.let {
                contributorDao.replaceGenres(
                    ListMapping(AccessEntryFactory.artistPathMapper)
                        .invoke(it, id)
                )
            }

            // ids and chapters are handed to their mappers even when null, so the mapper decides
            // what null produces.
            ListMapping(AccessEntryFactory.releaseLinkMapper).invoke(
                dto.ids?.toList(),
                id
            ).let { metadataDao.insertReleaseExternalIds(it) }

            dto.technicalProtections?.let {
                genreDao.replaceReleaseProtections(
                    id,
                    ListMapping(AccessEntryFactory.releaseRefBuilder)
                        .invoke(
                            it.filterNot { v -> v.isBlank() },
                            id
                        )
                )
            }

            ListMapping(
                AccessEntryFactory.chapterMapper
            ).invoke(dto.chapters, id).let { mediaDao.replaceChapters(it) }
        }
    }

    /**
     * A null list does nothing. Each release commits in its own transaction, so if a later release
     * fails, the earlier ones stay saved.
     */
    suspend fun saveReleasesData(list: List<ReleaseDto>?) {
        list?.forEach { saveReleaseData(it) }
    }
}
