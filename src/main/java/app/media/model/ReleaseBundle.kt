/*
 * Gathers a release with its actors, series entry, rating, length, download state, user flags,
 * prices, genres, external ids and features into one immutable value. Most fields are nullable,
 * but release, actors, authors and the three access flags must always be supplied.
 */
package app.media.model

data class ReleaseBundle(
    val release: Release,
    val actors: List<ReleaseActorBundle>,
    val seriesEntry: SeriesEntry?,
    val rating: AggregatedRating?,
    val mediaInfo: ReleaseLength?,
    val downloadStatus: DownloadStatus?,
    val activeDownloadProgress: Int?,
    val isFinished: Boolean?,
    val isInWishlist: Boolean?,
    val isFavorite: Boolean?,
    val prices: List<ReleaseScore>?,
    val genres: List<List<String>>?,
    val externalIds: Map<String, String>?,
    val features: List<ReleaseFeature>?,
    val isProtectionSupported: Boolean?,
    val isPurchasable: Boolean?,
    val authors: List<Actor>,
    val mainAuthor: Actor?,
    val mainNarrator: Actor?,
    val hasReleaseAccess: Boolean,
    val hasPreviewAccess: Boolean,
    val hasOfflineAccess: Boolean,
)
