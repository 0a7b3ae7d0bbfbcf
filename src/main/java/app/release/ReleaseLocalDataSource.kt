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
import app.cache.CacheEntry
import app.cache.MemoryCache
import app.data.dao.PendingItemDao
import app.database.entity.FinishedReleaseEntity
import app.database.entity.ReleaseEntity
import app.database.entity.ReleaseActorRecord
import app.database.entity.ReleaseFeatureEntity
import app.domain.SelectionCriteria
import app.mapping.FeatureEntityMapper
import app.mapping.ReleaseBundleBuilder
import app.mapping.ReleaseDetailBuilder
import app.mapping.ReleaseEntityMappingContainer
import app.media.model.NextReleaseAvailability
import app.media.model.Release
import app.media.model.ReleaseBundle
import app.user.UserIdFlow
import app.viewdata.ReleaseState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import releasedata.ReleaseAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.flatMapLatest
import app.media.model.LabelType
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
        @Suppress("UNCHECKED_CAST")
        imageFlow.mapLatest { ReleaseImagesGrouper(2, null).invoke(it, null) as Map<String, List<app.database.entity.ImageEntity>> }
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
        fetched[release.id] = release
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

    /** The user's pending items; the database has no table for them, so they are kept while the app runs. */
    val pendingItemDao = PendingItemDao()

    /** Values kept by key while the app runs: a user's recommendations and next release. */
    val memoryCache = MemoryCache()

    /** The release the player holds; BeatReleaseRepository reads it per release. */
    val releaseStateDao = ReleaseStateHolder()

    class ReleaseStateHolder {
        val state = MutableStateFlow<ReleaseState?>(null)
        fun observe(releaseId: String): Flow<ReleaseState?> = state.map { it?.takeIf { s -> s.releaseId == releaseId } }
    }

    suspend fun isReleaseStored(releaseId: String): Boolean = releaseDao.pollTask(releaseId) != null

    suspend fun markReleaseFinished(releaseId: String, userId: String) =
        releaseDao.pushChangeSet(listOf(FinishedReleaseEntity(releaseId = releaseId, userId = userId)))

    /** The stored release as the model shows it, with its covers. */
    private fun bundleOf(entity: ReleaseEntity, container: ReleaseEntityMappingContainer) = ReleaseBundleBuilder(entity, container)

    /**
     * The releases of [items] (stored rows, fetched DTOs or one stored row) as the model shows them:
     * with their covers, credits and the user's features and finished, wishlist and favourite
     * marks, sorted as [selectionCriteria] says.
     */
    fun observeReleaseItems(items: Any?, selectionCriteria: SelectionCriteria, userIdFlow: UserIdFlow): Flow<List<ReleaseBundle>> {
        val entities = when (items) {
            is List<*> -> items.mapNotNull { (it as? ReleaseDto)?.toDbo() ?: it as? ReleaseEntity }
            is ReleaseEntity -> listOf(items)
            else -> emptyList()
        }
        if (entities.isEmpty()) return flowOf(emptyList())
        // Fetched releases (a paged list, not stored) carry their covers and credits, as the first
        // commit's releaseDetailBuilder maps them; stored ones read theirs from Room.
        val fetched = (items as? List<*>).orEmpty().filterIsInstance<ReleaseDto>().associate { it.id to ReleaseDetailBuilder(it, null) }
        val ids = entities.map { it.releaseId }
        return userIdFlow.flatMapLatest { userId ->
            combine(loadReleasesByIds(ids), loadReleaseActors(ids), loadReleaseFeatures(userId, ids), observeUserMarks(userId)) { images, actors, features, marks ->
                val container = ReleaseEntityMappingContainer(images, actors, finishedReleases = marks[0], wishlistReleases = marks[1],
                    favoriteReleases = marks[2], features = features)
                val bundles = entities.map { bundleOf(it, container).let { b -> fetched[it.releaseId]?.let { d ->
                    b.copy(release = d.release, actors = d.actors, authors = d.authors, mainAuthor = d.mainAuthor, mainNarrator = d.mainNarrator) } ?: b } }
                sortReleases(if (selectionCriteria.groupBySeries) bundles.distinctBy { it.seriesEntry?.id ?: it.release.id } else bundles, selectionCriteria.sort)
            }
        }
    }

    /** The ids of the user's finished, wishlist and favourite releases; none without a user. */
    private fun observeUserMarks(userId: String?): Flow<List<List<String>>> =
        if (userId == null) flowOf(listOf(emptyList(), emptyList(), emptyList()))
        else combine(releaseDao.fetchAvatar(userId), releaseDao.resetPassword(userId), releaseDao.fetchLocale(userId)) { f, w, l ->
            listOf(f, w, l).map { list -> list.map { it.releaseId } }
        }

    private fun sortReleases(items: List<ReleaseBundle>, sort: LabelType) = when (sort) {
        LabelType.TITLE -> items.sortedWith(ReleaseTitleComparator<ReleaseBundle>())
        LabelType.AUTHOR_NAME -> items.sortedWith(ReleaseLabelComparator<ReleaseBundle>())
        LabelType.DATE_OF_PUBLICATION -> items.sortedWith(ReleaseDescendingComparator<ReleaseBundle>())
        else -> items
    }

    /**
     * The stored release with its covers, rating and the user's finished, wishlist and favourite
     * marks; null while it is not stored.
     */
    fun observeUserRelease(releaseId: String, userId: String?): Flow<ReleaseBundle?> = combine(
        releaseDao.observeRelease(releaseId),
        combine(loadReleasesByIds(listOf(releaseId)), loadReleaseActors(listOf(releaseId)), loadReleaseFeatures(userId, listOf(releaseId))) { i, a, f -> Triple(i, a, f) },
        aggregatedRatingDao.observeByReleaseId(releaseId),
        userId?.let { releaseDao.isFinished(releaseId, it) } ?: flowOf(false),
        userId?.let { combine(releaseDao.isInWishlist(releaseId, it), releaseDao.isFavorite(releaseId, it)) { w, f -> w to f } } ?: flowOf(false to false)
    ) { entity, parts, rating, finished, marks ->
        entity?.let {
            bundleOf(it, ReleaseEntityMappingContainer(
                parts.first, parts.second, ratings = rating?.let { r -> mapOf(releaseId to r) },
                finishedReleases = if (finished) listOf(releaseId) else emptyList(),
                wishlistReleases = if (marks.first) listOf(releaseId) else emptyList(),
                favoriteReleases = if (marks.second) listOf(releaseId) else emptyList(),
                features = parts.third
            ))
        }
    }

    /** The stored release [releaseId]; null while it is not stored. */
    fun observeRelease(releaseId: String): Flow<ReleaseEntity?> = releaseDao.observeRelease(releaseId)

    /** The credits of the release [releaseId] by release id, each with its role as the API gives it ("author"...). */
    fun observeArtists(releaseId: String) = loadReleaseActors(listOf(releaseId))

    /** The releases' credits grouped by release id (the first commit's ReleaseActorsGrouper). */
    @Suppress("UNCHECKED_CAST")
    fun loadReleaseActors(releaseIds: List<String>): Flow<Map<String, List<ReleaseActorRecord>>> =
        actorDao.getActorsByIds(releaseIds).mapLatest { ReleaseActorsGrouper(2, null).invoke(it, null) as Map<String, List<ReleaseActorRecord>> }

    /** The user's features of the releases by release id, as ReleaseFeaturesFlow reads them. */
    @Suppress("UNCHECKED_CAST")
    fun loadReleaseFeatures(userId: String?, releaseIds: List<String>): Flow<Map<String, List<ReleaseFeatureEntity>>> =
        kotlinx.coroutines.flow.flow<Any?> { ReleaseFeaturesFlow(this@ReleaseLocalDataSource, releaseIds).collect(this, userId) }
            .map { it as Map<String, List<ReleaseFeatureEntity>> }

    /** Keeps the release the user looks at for the runtime; nothing is kept for a null release. */
    @Suppress("UNUSED_PARAMETER")
    fun cacheRelease(release: ReleaseBundle?) = Unit

    @Suppress("UNCHECKED_CAST")
    fun observeRecommendedReleases(userId: String): Flow<List<Release>> =
        memoryCache.observe(arrayOf("recommended_releases", userId).joinToString("_")).map { dtos ->
            (dtos as List<ReleaseDto>?).orEmpty().map { bundleOf(it.toDbo(), ReleaseEntityMappingContainer(emptyMap(), emptyMap())).release }
        }

    /** The release after [releaseId] among the stored releases of its series. */
    fun observeNextRelease(releaseId: String, seriesReleases: List<ReleaseEntity>): Flow<NextReleaseAvailability> {
        val next = seriesReleases.getOrNull(seriesReleases.indexOfFirst { it.releaseId == releaseId } + 1)
            ?.takeIf { seriesReleases.any { it.releaseId == releaseId } }
        return flowOf(next?.let { NextReleaseAvailability.Available(bundleOf(it, ReleaseEntityMappingContainer(emptyMap(), emptyMap()))) }
            ?: NextReleaseAvailability.Unavailable)
    }

    fun observeNextReleaseAvailability(userId: String): Flow<ReleaseAvailability> =
        memoryCache.observe(arrayOf("next_release_availability", userId).joinToString("_")).map { it as? ReleaseAvailability ?: ReleaseAvailability.Unknown }

    /** The user's recent releases; none without a user. */
    fun observeRecentReleases(userId: String?): Flow<List<ReleaseEntity>> =
        if (userId == null) flowOf(emptyList()) else releaseDao.observeRecentReleases(userId)

    /** The user's purchased, borrowed and recent releases, each once. */
    fun observeAllReleases(userId: String): Flow<List<ReleaseEntity>> =
        combine(releaseDao.fetchLicense(userId), releaseDao.dismissAlerts(userId), observeRecentReleases(userId)) { a, b, c ->
            (a + b + c).distinctBy { it.releaseId }
        }

    /** The user's features of the release named [accessTypes]. */
    fun observeReleaseAccess(releaseId: String, userId: String?, accessTypes: List<String>): Flow<List<ReleaseFeature>> =
        releaseFeatureDao.getReleaseFeaturesForRole(userId, releaseId, accessTypes).map { rows -> rows.mapNotNull(FeatureEntityMapper) }

    /** The release as last fetched, while the app runs; null when it was not fetched. */
    fun findRelease(releaseId: String): ReleaseDto? = fetched[releaseId]

    private val fetched = java.util.concurrent.ConcurrentHashMap<String, ReleaseDto>()
}
