/*
 * Assembles a full ReleaseBundle from one ReleaseEntity and a container of lookup maps keyed by
 * release id. Features, credits, images, ratings, prices, genres, external ids, progress and user
 * flags are each fetched by the entity's releaseId and run through AccessEntryFactory or the other
 * mappers in this package. The mapped feature list must exist before the wishlist, favorite,
 * purchase and access flags, because those flags are read from it. When most of the container's
 * maps are null or lack this id, the matching field is left null or empty and nothing fails.
 */
package app.mapping

import app.media.model.ReleaseAccess
import app.actions.ListMapper
import app.actions.ListMapping
import app.database.entity.ReleaseEntity
import app.media.model.ContributorRole as ActorRole
import app.media.model.DownloadStatus
import app.media.model.Release
import app.media.model.ReleaseBundle
import app.media.model.ReleaseFeature
import app.media.model.ReleaseLength.ReleaseLengthPages
import app.media.model.ReleaseLength.ReleaseLengthSeconds
import app.media.model.ReleaseType
import app.media.model.ReleaseTypeGroups

/**
 * A builder takes the stored release row and the container holding its related data, and returns
 * the assembled bundle.
 */
typealias ContentWithDetailsBuilder = BiFunction<ReleaseEntity, ReleaseEntityMappingContainer, ReleaseBundle>

/**
 * Wishlist and favorite are three-state: null when the feature is absent or disabled, otherwise
 * whether the id is in the matching set, and false if that set is null. For example, an enabled
 * Wishlisting with no wishlistReleases gives false. isPurchasable is null without a Purchase
 * feature or options, otherwise the inverse of restricted. Offline access is true if the feature
 * is enabled or the download is COMPLETED. author is the first AUTHOR credit, while authors keeps
 * all of them.
 */
val ReleaseBundleBuilder: ContentWithDetailsBuilder = { entity, container ->
    val releaseType = ProductTypeParser(entity.type)
    val releaseId = entity.releaseId
    val features = container.features?.get(releaseId)?.mapNotNull(FeatureEntityMapper)?.toMutableList()
    val actors = ListMapping(AccessEntryFactory.releaseCreditMapBuilder)(container.actors[releaseId], null)
    val downloadStatus = container.downloadStatuses?.get(releaseId)
    val images = container.images[releaseId]?.let { AccessEntryFactory.imageMapMapper(it) }.orEmpty()
    val release = Release(
        releaseId, entity.title, releaseType, entity.copyright, entity.description,
        entity.language, entity.originalTitle, entity.releaseDate, entity.mediaAvailableFrom, entity.url,
        images
    )

    val series = entity.series?.let { AccessEntryFactory.episodeMapper(it) }
    val aggregatedRating = container.ratings?.get(releaseId)?.let { ContributorPairMapper(it) }
    val length = when {
        // Audio and video types get a length in seconds from the stored playback position and
        // duration, and either of these may be null.
        releaseType in ReleaseTypeGroups.audioVideoTypes ->
            ReleaseLengthSeconds(container.playbackPosition?.get(releaseId), container.duration?.get(releaseId))
        // E-books get a page-based length from the reader position ratio converted to Double;
        // every other type gets no length.
        releaseType == ReleaseType.E_BOOK -> ReleaseLengthPages(container.readerPositionRatio?.get(releaseId)?.toDouble())
        else -> null
    }
    val downloadProgressPercent = container.activeDownloadsProgress?.get(releaseId)
    val isFinished = container.finishedReleases?.contains(releaseId) ?: false
    val prices = ListMapper(AccessEntryFactory.currencyPriceMapper)(container.prices?.get(releaseId))
    val isWishlisted = (features?.firstOrNull { it is ReleaseFeature.Wishlisting } as? ReleaseFeature.Wishlisting)
        ?.takeIf { it.enabled }
        ?.let { container.wishlistReleases?.contains(releaseId) ?: false }
    val isFavorite = (features?.firstOrNull { it is ReleaseFeature.Favoriting } as? ReleaseFeature.Favoriting)
        ?.takeIf { it.enabled }
        ?.let { container.favoriteReleases?.contains(releaseId) ?: false }
    val genreBundles = ListMapper(AccessEntryFactory.PathSegmentMapper)(container.genres?.get(releaseId))
    val externalIdsMap = ListMapper(PairMapper)(container.externalIds?.get(releaseId)).toMap()
    val isTechnicalProtectionSupported = container.technicalProtections?.get(releaseId)?.let { protections ->
        // No listed protections counts as supported
        if (protections.isEmpty())
            // The whole value stays null when the container has no protection list for this
            // release. A non-empty list counts as supported if any entry is in
            // supportedTechnicalProtections, so one match among three is enough.
            true
        else
            protections.intersect(ReleaseAccess.supportedTechnicalProtections).isNotEmpty()
    }
    val isPurchasable = (features?.firstOrNull { it is ReleaseFeature.Purchase } as? ReleaseFeature.Purchase)
        ?.options?.restricted?.not()
    val authors = actors.filter { it.role == ActorRole.AUTHOR }.map { it.actor }
    val author = actors.find { it.role == ActorRole.AUTHOR }?.actor
    val narrator = actors.find { it.role == ActorRole.NARRATOR }?.actor
    val isOfflineAccessEnabled =
        ((features?.firstOrNull { it is ReleaseFeature.OfflineAccess } as? ReleaseFeature.OfflineAccess)?.enabled ?: false) ||
            downloadStatus == DownloadStatus.COMPLETED
    val isPreviewEnabled =
        (features?.firstOrNull { it is ReleaseFeature.Preview } as? ReleaseFeature.Preview)?.enabled ?: false
    val isOnlineAccessEnabled =
        (features?.firstOrNull { it is ReleaseFeature.OnlineAccess } as? ReleaseFeature.OnlineAccess)?.enabled ?: false
    ReleaseBundle(
        release,
        actors,
        series,
        aggregatedRating,
        length,
        downloadStatus,
        downloadProgressPercent,
        isFinished,
        isWishlisted,
        isFavorite,
        prices,
        genreBundles,
        externalIdsMap,
        features,
        isTechnicalProtectionSupported,
        isPurchasable,
        authors,
        author,
        narrator,
        isOnlineAccessEnabled,
        isPreviewEnabled,
        isOfflineAccessEnabled
    )
}
