/*
 * Bundles the lookup tables used when mapping release entities. Images and actors are required.
 * Ratings, playback and reader positions, durations, download state, prices, wishlist and favorite
 * lists, genres, external ids, features and technical protections are optional and default to
 * null, so callers pass only what they loaded.
 */
package app.mapping

import app.database.entity.AggregatedRatingEntity
import app.database.entity.ImageEntity
import app.database.entity.PriceEntity
import app.database.entity.ReleaseActorRecord
import app.database.entity.ReleaseExternalIdEntity
import app.database.entity.ReleaseFeatureEntity
import app.database.entity.ReleaseGenreEntity
import app.media.model.DownloadStatus
import app.media.model.ReleaseTechnicalProtection

/**
 * Every map is keyed by String; readerPositionRatio holds Float values, while playbackPosition,
 * duration and activeDownloadsProgress hold Int values.
 */
data class ReleaseEntityMappingContainer(
    val images: Map<String, List<ImageEntity>>,
    val actors: Map<String, List<ReleaseActorRecord>>,
    val ratings: Map<String, AggregatedRatingEntity>? = null,
    val playbackPosition: Map<String, Int>? = null,
    val duration: Map<String, Int>? = null,
    val downloadStatuses: Map<String, DownloadStatus>? = null,
    val activeDownloadsProgress: Map<String, Int>? = null,
    val finishedReleases: List<String>? = null,
    val prices: Map<String, List<PriceEntity>>? = null,
    val wishlistReleases: List<String>? = null,
    val favoriteReleases: List<String>? = null,
    val genres: Map<String, List<ReleaseGenreEntity>>? = null,
    val externalIds: Map<String, List<ReleaseExternalIdEntity>>? = null,
    val readerPositionRatio: Map<String, Float>? = null,
    val features: Map<String, List<ReleaseFeatureEntity>>? = null,
    val technicalProtections: Map<String, List<ReleaseTechnicalProtection>>? = null,
)
