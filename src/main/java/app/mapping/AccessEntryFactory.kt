package app.mapping

import player.EngineState
import player.ResourceSourceType
import playback.Link
import playback.LinkRecord
import playback.ResourceSource
import app.database.entity.ChapterEntity
import app.database.entity.DownloadItemEntity
import app.database.entity.ImageEntity
import app.database.entity.LayoutSectionEntity
import app.database.entity.LayoutSectionRecord
import app.database.entity.MediaProgressEntity
import app.database.entity.PostponedActionEntity
import app.database.entity.ReleaseGenreEntity
import app.database.entity.SearchQueryEntity
import app.database.entity.SeriesEntity
import app.database.entity.SeriesEntryEntity
import app.database.entity.SeriesEntryRecord
import app.database.entity.StreamContextEntity
import app.media.model.BrowseItem
import app.media.model.BrowseItemLink
import app.media.model.Chapter
import app.media.model.ConnectionState
import app.media.model.DownloadItem
import app.media.model.EntityType
import app.media.model.FailureReason
import app.media.model.NextReleaseAvailability
import app.media.model.PageMetadata
import app.media.model.PartnerLoginContext
import app.media.model.PlayerState
import app.media.model.PostponedAction
import app.media.model.Series
import app.media.model.SeriesEntry
import app.model.PageDto
import app.model.ProgressDto
import download.DownloadError
import network.ConnectionStatus
import no.rensavo.data.common.model.dto.LayoutSectionDto
import no.rensavo.data.common.model.dto.SeriesDto
import partner.PartnerContext
import releasedata.ReleaseAvailability
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * Object-based mapper objects that transform one data model into another data model.
 */
object AccessEntryFactory {
    /**
     * Mapper from { DownloadError } to { FailureReason }, picking the reason by the ordinal of the error.
     */
    object ErrorTypeMapper : (DownloadError) -> FailureReason {
        override fun invoke(input: DownloadError): FailureReason {
            // The reason is chosen by the ordinal of DownloadError, not by its name. Reordering or
            // inserting DownloadError constants silently changes which FailureReason each error
            // gets. Any ordinal above 6 throws NoWhenBranchMatchedException.
            return when (input.ordinal) {
                0 -> FailureReason.UNKNOWN
                1 -> FailureReason.NETWORK_FAILURE
                2 -> FailureReason.SERVER_RESPONSE_FAILURE
                3 -> FailureReason.FILE_IO_FAILURE
                4 -> FailureReason.CONTENT_UNAVAILABLE
                5 -> FailureReason.UNAUTHORIZED
                6 -> FailureReason.CRYPTO_FAILURE
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Mapper from { ChapterEntity } to { Chapter }.
     */
    object TrackMapper : (ChapterEntity) -> Chapter {
        override fun invoke(input: ChapterEntity): Chapter {
            with(input) {
                return Chapter(releaseId, title, offset, description)
            }
        }
    }

    /**
     * Mapper from { ConnectionStatus.State } to { ConnectionState }.
     */
    object ConnectionStateMapper : (ConnectionStatus.State) -> ConnectionState {
        override fun invoke(input: ConnectionStatus.State): ConnectionState {
            // This when has no else branch, so adding a ConnectionStatus.State constant makes this
            // a compile error instead of a runtime throw.
            return when (input) {
                ConnectionStatus.State.NO_CONNECTION -> ConnectionState.NO_CONNECTION
                ConnectionStatus.State.CONNECTED_INACTIVE -> ConnectionState.CONNECTED_INACTIVE
                ConnectionStatus.State.CONNECTED_ACTIVE -> ConnectionState.CONNECTED_ACTIVE
            }
        }
    }

    /**
     * Mapper from { DownloadItem } to { DownloadItemEntity }.
     */
    object AlbumMapper : (DownloadItem, DownloadItemMappingContainer) -> DownloadItemEntity {
        override fun invoke(in1: DownloadItem, in2: DownloadItemMappingContainer): DownloadItemEntity {
            with(in1) {
                val encryptedTrackUrl = in2.encryptedUrls?.get(trackId)
                // getValue throws NoSuchElementException when filePaths has no entry for this
                // trackId, so every mapped item needs a local path. The encrypted URL is optional:
                // it is null when encryptedUrls is null or lacks the track.
                val localTrackPath = in2.filePaths.getValue(in1.trackId)

                // The timestamp is read from the device clock as LocalDateTime, with no zone
                // stored, so it is taken at mapping time rather than at download time.
                return DownloadItemEntity(
                    releaseId,
                    trackId,
                    userId,
                    encryptedTrackUrl, localTrackPath,
                    in2.status,
                    null,
                    0,
                    LocalDateTime.now()
                )
            }
        }
    }

    /**
     * Mapper from { PartnerContext } to { PartnerLoginContext }.
     */
    object ImageMapper : (PartnerContext) -> PartnerLoginContext {
        override fun invoke(input: PartnerContext): PartnerLoginContext {
            with(input) {
                return PartnerLoginContext(handle, url)
            }
        }
    }

    /**
     * General mapper from { EntityType } to { String }.
     */
    object PlaybackTypeMapper : (EntityType?) -> String? {
        // Entity types without a string form, and null, map to null.
        override fun invoke(p1: EntityType?): String? {
            return when (p1) {
                EntityType.ACTOR -> "actor"
                EntityType.RELEASE -> "release"
                EntityType.RELEASE_GROUP -> "release-group"
                EntityType.BANNER -> "banner"
                EntityType.BANNER_GROUP -> "banner-group"
                EntityType.URL -> "url"
                EntityType.SERIES -> "series"
                else -> null
            }
        }
    }

    /**
     * Mapper from { ReleaseAvailability } + { NextReleaseAvailabilityMappingContainer } to { NextReleaseAvailability }.
     *
     * The series is only used when the current release is unavailable.
     */
    object PlaybackStateMapper : (ReleaseAvailability?, NextReleaseAvailabilityMappingContainer) -> NextReleaseAvailability {
        override fun invoke(p1: ReleaseAvailability?, p2: NextReleaseAvailabilityMappingContainer): NextReleaseAvailability {
            // The branches are checked in order. A release bundle always wins, even when the
            // current release is unavailable. The series only counts when the current release is
            // Unavailable, so a null availability without a bundle gives Unavailable.
            return when {
                (p2.releaseBundle != null) -> NextReleaseAvailability.Available(p2.releaseBundle)
                (p1 is ReleaseAvailability.Unavailable && p2.series != null) -> NextReleaseAvailability.Ready(p2.series)
                else -> NextReleaseAvailability.Unavailable
            }
        }
    }

    /**
     * Mapper from { LayoutSectionDto } to { LayoutSectionEntity }.
     */
    object LayoutSectionMapper : (LayoutSectionDto, String?) -> LayoutSectionEntity {
        override fun invoke(p1: LayoutSectionDto, p2: String?): LayoutSectionEntity {
            // p2 is stored as the last field and may be null.
            return LayoutSectionEntity(p1.norleRelId, p1.entityId, p1.entityType, p1.style, p2)
        }
    }

    /**
     * Mapper from { List<String> } to { ReleaseGenreEntity }.
     */
    object ArtistPathMapper : (List<String>, String) -> ReleaseGenreEntity {
        override fun invoke(p1: List<String>, p2: String): ReleaseGenreEntity {
            // Segments are joined with "/", and PathSegmentMapper splits on the same character.
            // The round trip only holds when no segment contains "/"; for example ["a/b", "c"] is
            // stored as "a/b/c" and read back as ["a", "b", "c"].
            return ReleaseGenreEntity(p2, p1.joinToString(separator = "/"))
        }
    }

    /**
     * Mapper from { SearchQueryEntity } to { String }.
     */
    object ArtistImageMapper : (SearchQueryEntity) -> String {
        override fun invoke(p1: SearchQueryEntity): String {
            return p1.query
        }
    }

    /**
     * Mapper from { ReleaseGenreEntity } to { List<String> }.
     */
    object PathSegmentMapper : (ReleaseGenreEntity) -> List<String> {
        override fun invoke(p1: ReleaseGenreEntity): List<String> {
            // This is the reverse of ArtistPathMapper, so any change to the separator must be made
            // in both places.
            return p1.genre.split("/")
        }
    }

    /**
     * Mapper from { String } to { SearchQueryEntity }.
     */
    object ArtistMapper : (String, String) -> SearchQueryEntity {
        override fun invoke(p1: String, p2: String): SearchQueryEntity {
            return SearchQueryEntity(p1, p2, 0L)
        }
    }

    /**
     * Mapper from { List<ImageEntity> } to { Map<Int, String> }.
     */
    object ImageMapMapper : (List<ImageEntity>) -> Map<Int, String> {
        override fun invoke(p1: List<ImageEntity>): Map<Int, String> {
            // When two images share a width, the later URL replaces the earlier one, so the map
            // can have fewer entries than the list.
            return p1.associateBy({ it.width }, { it.url })
        }
    }

    /**
     * Mapper from a nullable image map and its owning entity to { List<ImageEntity> }. A null map gives an empty list.
     */
    object SectionListMapper : (Map<String, String>?, ManageProfilesAdapter) -> List<ImageEntity> {
        override fun invoke(in1: Map<String, String>?, in2: ManageProfilesAdapter): List<ImageEntity> {
            return in1?.let {
                // Only the entries that filterWidths returns become rows. Each row takes the
                // entity id and type from in2, so all images of one map share an owner.
                imageDimensionsParser.filterWidths(it)
                    .map { entry -> ImageEntity(in2.entityId, in2.entityType, entry.key, entry.value) }
            } ?: listOf()
        }
    }

    /**
     * Mapper from { SeriesDto } to { Series }.
     */
    object SeriesMapper : (SeriesDto) -> Series {
        override fun invoke(p: SeriesDto): Series {
            with(p) {
                return Series(
                    id,
                    name,
                    description,
                    image?.let { imageDimensionsParser.filterWidths(it) }
                )
            }
        }
    }

    /**
     * Mapper from { LinkRecord } to { Link }.
     */
    object LinkMapper : (LinkRecord) -> Link {
        override fun invoke(p: LinkRecord): Link {
            with(p) {
                return Link(id, title, position)
            }
        }
    }

    /**
     * Mapper from { SeriesDto } to { SeriesEntity }.
     */
    object SeriesSummaryMapper : (SeriesDto) -> SeriesEntity {
        override fun invoke(p: SeriesDto): SeriesEntity {
            with(p) {
                return SeriesEntity(id, name, description)
            }
        }
    }

    /**
     * Mapper from { LayoutSectionRecord } to { BrowseItem }.
     */
    object ContentMapper : (LayoutSectionRecord, List<Any>) -> BrowseItem {
        override fun invoke(p1: LayoutSectionRecord, p2: List<Any>): BrowseItem {
            return BrowseItem(
                p1.norleRelId,
                p1.norleRelName,
                browseItemTypeMapper(p1.style),
                p1.linkType?.let { entityTypeMapper(it) }?.let { entityType -> p1.linkValue?.let { BrowseItemLink(it, entityType) } },
                p2
            )
        }
    }

    /**
     * Mapper from { SeriesEntity } and the images per series to { Series }.
     */
    object SeriesDetailMapper : (SeriesEntity, Map<String, List<Any>>?) -> Series {
        override fun invoke(in1: SeriesEntity, in2: Map<String, List<Any>>?): Series {
            with(in1) {
                // The images are looked up by seriesId. A null map, or a series without an entry,
                // gives a Series with null images rather than an empty map.
                val associatedImages = in2?.get(seriesId)
                val imageSetMap = associatedImages?.let { listMapper(it) }

                return Series(seriesId, name, description, imageSetMap)
            }
        }
    }

    /**
     * Mapper from { SeriesEntryEntity } to { SeriesEntry }.
     */
    object EpisodeMapper : (SeriesEntryEntity) -> SeriesEntry {
        override fun invoke(p: SeriesEntryEntity): SeriesEntry {
            with(p) {
                return SeriesEntry(seriesId, releaseNumber)
            }
        }
    }

    /**
     * Mapper from { PageDto } to { PageMetadata }.
     */
    object ProfileMapper : (PageDto) -> PageMetadata {
        override fun invoke(p: PageDto): PageMetadata {
            return PageMetadata(p.title, p.description)
        }
    }

    /**
     * Mapper from { SeriesEntryRecord } to { SeriesEntry }; null without a series id.
     */
    object PlaybackContextMapper : (SeriesEntryRecord?) -> SeriesEntry? {
        override fun invoke(p: SeriesEntryRecord?): SeriesEntry? {
            // A record without a seriesId is dropped as null rather than mapped with a missing
            // series.
            return p?.let { record -> record.seriesId?.let { SeriesEntry(it, record.releaseNumber) } }
        }
    }

    /**
     * Mapper from { ProgressDto } to { MediaProgressEntity }.
     */
    object ReleaseMapper : (ProgressDto, String) -> MediaProgressEntity {
        override fun invoke(p1: ProgressDto, p2: String): MediaProgressEntity {
            // updatedAt keeps its instant but is moved into the device's current zone, so the
            // stored offset depends on where the conversion runs. progress becomes remotePosition
            // and position becomes localPosition.
            return MediaProgressEntity(
                userId = p2,
                entityId = p1.entityId,
                entityType = p1.entityType,
                positionType = p1.positionType,
                mediaReference = p1.selector,
                remotePosition = p1.progress,
                localPositionChangedAt = OffsetDateTime.ofInstant(p1.updatedAt.toInstant(), ZoneId.systemDefault()),
                localPosition = p1.position
            )
        }
    }

    /**
     * Mapper from { ResourceSourceType } to { ResourceSource }.
     */
    object OfflineStateMapper : (ResourceSourceType) -> ResourceSource {
        override fun invoke(p: ResourceSourceType): ResourceSource {
            // Both local qualities collapse to LOCAL, so the result no longer tells high and low
            // resolution apart. Any other source type throws NoWhenBranchMatchedException.
            return when (p) {
                ResourceSourceType.REMOTE -> ResourceSource.ONLINE
                ResourceSourceType.HIGHRES_LOCAL -> ResourceSource.LOCAL
                ResourceSourceType.LOWRES_LOCAL -> ResourceSource.LOCAL
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Mapper from { StreamContext } to { StreamContextEntity }.
     */
    object DownloadMapper : (String, StreamContext) -> StreamContextEntity {
        override fun invoke(p1: String, p2: StreamContext): StreamContextEntity {
            // The string argument comes first in invoke but is stored as the last constructor
            // argument. ProgressMapper reads it back as context.
            return StreamContextEntity(
                p2.userId,
                p2.trackId,
                p1
            )
        }
    }

    /**
     * Mapper from { EngineState } to { PlayerState }.
     */
    object PlayerStateMapper : (EngineState) -> PlayerState {
        override fun invoke(p: EngineState): PlayerState {
            // Constants are matched by name, one to one. A constant that is not listed throws
            // NoWhenBranchMatchedException at runtime.
            return when (p) {
                EngineState.NONE -> PlayerState.NONE
                EngineState.IDLE -> PlayerState.IDLE
                EngineState.PREPARING_PAUSED -> PlayerState.PREPARING_PAUSED
                EngineState.PREPARING_PLAYBACK -> PlayerState.PREPARING_PLAYBACK
                EngineState.BUFFERING -> PlayerState.BUFFERING
                EngineState.PLAYING -> PlayerState.PLAYING
                EngineState.PLAYING_BUFFERING -> PlayerState.PLAYING_BUFFERING
                EngineState.PAUSED -> PlayerState.PAUSED
                EngineState.ENDED -> PlayerState.ENDED
                EngineState.ERROR -> PlayerState.ERROR
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Mapper from { StreamContextEntity } to { String }.
     */
    object ProgressMapper : (StreamContextEntity) -> String {
        override fun invoke(p1: StreamContextEntity): String {
            return p1.context
        }
    }

    /**
     * Mapper from { PostponedActionEntity } to { PostponedAction }.
     */
    object SessionMapper : (PostponedActionEntity) -> PostponedAction {
        override fun invoke(p: PostponedActionEntity): PostponedAction {
            with(p) {
                return PostponedAction(userId, action, actionInfo)
            }
        }
    }
}
