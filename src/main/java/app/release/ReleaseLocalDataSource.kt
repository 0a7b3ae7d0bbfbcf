package app.release

import androidx.room.withTransaction
import app.data.dao.ActorDao
import app.data.dao.AggregatedRatingDao
import app.data.dao.ApiClient
import app.data.dao.GenreDao
import app.data.dao.ImageDao2
import app.data.dao.MimeTypeDao
import app.data.dao.ReleaseAlternateDao
import app.data.dao.ReleaseExternalIdDao
import app.data.dao.ReleaseFeatureDao
import app.database.entity.ReleaseTechnicalProtectionDao
import app.data.dao.SeriesDao
import app.data.dao.TrackDao
import app.data.dao.TrackPositionDao
import app.database.entity.FavoriteReleaseEntity
import app.db.migration.ReleasePersistHandler
import app.mapping.AccessEntryFactory
import app.mapping.ProductTypeParser
import app.database.entity.MimeTypeEntity
import app.media.model.EntityKind
import app.media.model.EntityType
import app.media.model.ReleaseFeature
import app.media.model.ReleaseType
import app.media.model.SeriesEntry
import app.runtime2.ReleaseRuntime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.mapLatest
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.ReleaseDto

/**
 * Local data source for releases, backed by [BeatDatabase].
 */
class ReleaseLocalDataSource constructor(
    db: BeatDatabase,
    val persistHandler: ReleasePersistHandler,
    val runtime: ReleaseRuntime
) {
    val database: BeatDatabase = db
    /**
     * Each DAO is obtained once here, so every query in this class goes through the same database
     * instance.
     */
    val releaseDao: ApiClient = db.apiClient()
    val actorDao: ActorDao = db.actorDao()
    val imageDao: ImageDao2 = db.imageDao()
    val seriesDao: SeriesDao = db.seriesDao()
    val trackDao: TrackDao = db.trackDao()
    val aggregatedRatingDao: AggregatedRatingDao = db.aggregatedRatingDao()
    val trackPositionDao: TrackPositionDao = db.trackPositionDao()
    val genreDao: GenreDao = db.genreDao()
    val releaseExternalIdDao: ReleaseExternalIdDao = db.releaseExternalIdDao()
    val releaseAlternateDao: ReleaseAlternateDao = db.releaseAlternateDao()
    val mimeTypeDao: MimeTypeDao = db.mimeTypeDao()
    val releaseFeatureDao: ReleaseFeatureDao = db.releaseFeatureDao()
    val releaseTechnicalProtectionDao: ReleaseTechnicalProtectionDao = db.releaseTechnicalProtectionDao()

/**
 * Checks whether any tracks exist for the given release id.
 */
    suspend fun hasTracks(releaseDtoId: String): Boolean {
        // A missing release and a release with no tracks both give false.
        return this.trackDao.countTracks(releaseDtoId) > 0
    }
/**
 * Gets the MIME type stored for the given entity.
 */
    suspend fun getMimeType(mimeTypeId: String, mediaType: EntityKind): String? {
        // Null when no row matches both the id and the kind.
        return (this.mimeTypeDao.getByEntity(mimeTypeId, mediaType) as MimeTypeEntity?)?.mimeType
    }
/**
 * Gets the release type for the given release id.
 */
    suspend fun getReleaseType(releaseDto: String): ReleaseType? {
        return ProductTypeParser(this.releaseDao.pollTask(releaseDto))
    }
/**
 * Gets the series entry for the given release id.
 */
    suspend fun getReleaseSeriesEntry(releaseDtoId: String): SeriesEntry? {
        return AccessEntryFactory.playbackContextMapper(this.releaseDao.linkAccount(releaseDtoId))
    }
/**
 * Gets a specific Flow: Load accessible releases.
 */
    fun loadAccessibleReleases(
        userId: Flow<String?>,
        userTrustedCreatorDtoIds: List<String>
    ) = userId.transformLatest(
        FinishedStatusesLoader(
            emptyList<String>(),
            userTrustedCreatorDtoIds,
            this
        )
    )
/**
 * Gets a specific Flow: Load releases by ids; large id lists are queried in chunks of 500.
 */
    fun loadReleasesByIds(mediaIds: List<String>) = run {
        // Exactly 500 ids still use one query. For 1,200 ids the chunks are 500, 500 and 200, and
        // each is observed separately.
        val imageFlow = if (mediaIds.size > 500) {
            val chunks = mediaIds.chunked(500)
            val mappedFlows = chunks.map { chunk ->
                this.imageDao.observeImagesByIds(chunk, EntityType.RELEASE)
            }
            // combine emits only after every chunk flow has emitted once, then joins the results
            // in chunk order.
            combine(mappedFlows) { results -> results.toList().flatten() }
        } else {
            this.imageDao.observeImagesByIds(mediaIds, EntityType.RELEASE)
        }
        // mapLatest cancels an unfinished grouping when a newer image list arrives.
        imageFlow.mapLatest { images -> images.groupBy { it.entityId } }
    }

    /**
     * Stores a new release entry.
     */
    suspend fun storeReleaseEntry(releaseId: String, userId: String) {
        // The single pair is wrapped in a one-element list for the batch call.
        releaseDao.uploadPageBatch(
            listOf(FavoriteReleaseEntity(releaseId = releaseId, userId = userId))
        )
    }
/**
 * Saves the release and its related data in a single database transaction.
 */
    suspend fun saveRelease(release: ReleaseDto) {
        // Writes made by the continuation commit together; if it throws, all of them are rolled
        // back.
        database.withTransaction { persistRelease(release) }
    }
/**
 * Runs [onEnabled] or [onDisabled] depending on the boolean property of an enabled feature;
 * does nothing when the feature is disabled or the property is unset.
 */
    suspend fun checkByFlag(
        flag: ReleaseFeature.PropertiedFeature,
        itemId: String,
        onEnabled: suspend (String, String) -> Unit,
        onDisabled: suspend (String, String) -> Unit
    ) {
        if (flag.isEnabled) {
            // Comparing with true and false explicitly means a null properties object or a null
            // value matches neither branch.
            if (flag.properties?.value == true) {
                onEnabled(flag.releaseId, itemId)
            } else if (flag.properties?.value == false) {
                onDisabled(flag.releaseId, itemId)
            }
        }
    }
}
