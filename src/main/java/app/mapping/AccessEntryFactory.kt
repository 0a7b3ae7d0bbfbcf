/*
 * Converts between database entities, network DTOs, player engine types and the app's media
 * models, all held in one object. Each conversion is a small function object or lambda that takes
 * one or two inputs. Further down, each one is wrapped by ActionFactory.localMapper or
 * remoteMapper into a property, and some mappers call those wrapped properties while they run, as
 * ContentMapper does with imageTypeParser and linkTypeMapper. The two lateinit parsers are the
 * only shared mutable state and must be assigned before any mapper that reads them is invoked.
 * createAccessEntry turns an access name and optional JSON properties into a ReleaseFeature,
 * parsing through the Moshi instance held in jsonParser.
 */
package app.mapping

import player.engine.EngineState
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
import app.session.PartnerContext
import releasedata.ReleaseAvailability
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import app.database.entity.BannerOverlayEntity
import app.database.entity.BookmarkEntity
import app.database.entity.ReleaseGroupEntity
import app.database.entity.ReleaseTechnicalProtectionEntity
import app.database.entity.ReleaseTrackProgressRecord
import app.error.NetworkError
import app.error.NetworkError2
import app.error.ServerError
import app.error.UnexpectedDataFormatError
import app.error.ValidationError
import app.media.model.Bookmark
import app.media.model.MediaAvailability
import app.media.model.PlaybackPosition
import app.media.model.ReleaseGroup
import app.media.model.ReleaseTechnicalProtection
import app.runtime2.ValueHolder
import com.squareup.moshi.Moshi
import app.runtime2.WidthConverter
import sdk.logging.logError
import no.rensavo.data.common.model.dto.BookmarkDto
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import no.rensavo.data.common.model.dto.ReleaseEntryDto
import no.rensavo.data.common.model.dto.ReleaseGroupPatchDto
import offline.OfflineFailure
import Cc.AuthUser
import playback.TrackProgress
import remote.ClientFailure
import remote.ServerFailure
import remote.TimeoutFailure
import remote.UnexpectedFailure
import remote.ValidationFailure
import app.actions.ActionFactory
import app.media.model.AccessProperties
import app.media.model.ReleaseFeature
import no.rensavo.data.common.model.db.CollectionEntryProperties
import no.rensavo.data.common.model.db.OfflineAccessProperties
import no.rensavo.data.common.model.db.UserProfilesProperties
import no.rensavo.data.common.model.dto.ChapterDto
import no.rensavo.data.common.model.dto.ReleaseDto
import sdk.logging.logErrorWithThrowable

/**
 * Object-based mapper objects that transform one data model into another data model.
 */
object AccessEntryFactory {
    /**
     * Both properties are set in AppDependencyInitializer.initialize; reading either before that
     * throws UninitializedPropertyAccessException. jsonParser must be assigned before any offline
     * or collection entry with properties is created; an unassigned value surfaces as a logged
     * failure and null properties, not as a crash.
     */
    lateinit var jsonParser: ValueHolder

    /**
     * Read through filterWidths by SectionListMapper and SeriesMapper. Either one throws
     * UninitializedPropertyAccessException if it is given a non-null image map before this is
     * assigned.
     */
    lateinit var imageDimensionsParser: WidthConverter

    /**
     * Mapper from { DownloadError } to { FailureReason }, picking the reason by the ordinal of the error.
     */
    object ErrorTypeMapper : (DownloadError) -> FailureReason {
        /**
         * The result depends only on the constant's position in DownloadError's declaration, not
         * on its name, so reordering or inserting constants there silently changes the reason. For
         * example, the fourth declared constant (ordinal 3) maps to FILE_IO_FAILURE, and any
         * ordinal of 7 or more throws NoWhenBranchMatchedException.
         */
        override fun invoke(input: DownloadError): FailureReason {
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
        /**
         * Arguments are passed by position, so release id, offset, title and description fill
         * Chapter's first four constructor parameters in that order.
         */
        override fun invoke(input: ChapterEntity): Chapter {
            with(input) {
                return Chapter(releaseId, offset, title, description)
            }
        }
    }

    /**
     * Mapper from { ConnectionStatus.State } to { ConnectionState }.
     */
    object ConnectionStateMapper : (ConnectionStatus.State) -> ConnectionState {
        /**
         * The when has no else branch, so it must cover every State constant; a new constant in
         * ConnectionStatus.State stops this compiling until it is mapped here.
         */
        override fun invoke(input: ConnectionStatus.State): ConnectionState {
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
                // A null encryptedUrls map, or one without an entry for this track, leaves the
                // encrypted URL null.
                val encryptedTrackUrl = in2.encryptedUrls?.get(trackId)
                // getValue throws NoSuchElementException when filePaths has no entry for the track
                // (unless the map was built with withDefault), so the caller must supply a local
                // path for every item it maps.
                val localTrackPath = in2.filePaths.getValue(in1.trackId)

                // The status comes from the container and the two fields after it start as null
                // and 0. The timestamp is read from the clock at mapping time, so mapping the same
                // item twice gives two different timestamps.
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
        /**
         * Only the handle and the return URL are carried into the login context.
         */
        override fun invoke(input: PartnerContext): PartnerLoginContext {
            with(input) {
                return PartnerLoginContext(handle, returnUrl)
            }
        }
    }

    /**
     * General mapper from { EntityType } to { String }.
     */
    object PlaybackTypeMapper : (EntityType?) -> String? {
        // Entity types without a string form, and null, map to null.
        override fun invoke(p1: EntityType?): String? {
            // Each listed type maps to a fixed lowercase token, with a hyphen for the group types;
            // for example, RELEASE_GROUP gives "release-group" and BANNER_GROUP gives
            // "banner-group".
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
     * Mapper from { ReleaseAvailability } + { NextReleaseAvailabilityDtoMappingContainer } to { NextReleaseAvailability }.
     *
     * The series is only used when the current release is unavailable.
     */
    object PlaybackStateMapper : (ReleaseAvailability?, NextReleaseAvailabilityDtoMappingContainer) -> NextReleaseAvailability {
        /**
         * Branches are tried in order, so a present release bundle wins whatever p1 is. With p1
         * Unavailable and both bundle and series set, the result is Available. With p1 Unavailable
         * and only a series, it is Ready. With p1 null or any value other than Unavailable and
         * only a series, it is Unavailable.
         */
        override fun invoke(p1: ReleaseAvailability?, p2: NextReleaseAvailabilityDtoMappingContainer): NextReleaseAvailability {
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
            // The first argument is a constant 0, and p2, which may be null, is stored as the last
            // field; the four values between them come from the DTO in order.
            return LayoutSectionEntity(0, p1.norleRelId, p1.entityId, p1.entityType, p1.style, p2)
        }
    }

    /**
     * Mapper from { List<String> } to { ReleaseGenreEntity }.
     */
    object ArtistPathMapper : (List<String>, String) -> ReleaseGenreEntity {
        override fun invoke(p1: List<String>, p2: String): ReleaseGenreEntity {
            // Joins the genre path segments with "/" and stores them under key p2;
            // PathSegmentMapper splits on the same character to read them back. A segment that
            // itself contains "/" comes back as two: ["Rock", "Pop/Indie"] is stored as
            // "Rock/Pop/Indie" and read back as three segments.
            return ReleaseGenreEntity(p2, p1.joinToString(separator = "/"))
        }
    }

    /**
     * Mapper from { SearchQueryEntity } to { String }.
     */
    object ArtistImageMapper : (SearchQueryEntity) -> String {
        override fun invoke(p1: SearchQueryEntity): String {
            // Returns the query text alone; the entity's other two fields are dropped.
            return p1.query
        }
    }

    /**
     * Mapper from { ReleaseGenreEntity } to { List<String> }.
     */
    object PathSegmentMapper : (ReleaseGenreEntity) -> List<String> {
        override fun invoke(p1: ReleaseGenreEntity): List<String> {
            // Inverse of ArtistPathMapper; see its note on segments that contain "/".
            return p1.genre.split("/")
        }
    }

    /**
     * Mapper from { String } to { SearchQueryEntity }.
     */
    object ArtistMapper : (String, String) -> SearchQueryEntity {
        override fun invoke(p1: String, p2: String): SearchQueryEntity {
            // Stores the two strings in the order given, after a constant 0L as the first
            // constructor argument.
            return SearchQueryEntity(0L, p1, p2)
        }
    }

    /**
     * Mapper from { List<ImageEntity> } to { Map<Int, String> }.
     */
    object ImageMapMapper : (List<ImageEntity>) -> Map<Int, String> {
        override fun invoke(p1: List<ImageEntity>): Map<Int, String> {
            // Keys by width, so images that share a width collapse. For widths [320, 320] with
            // URLs a then b, the map holds only 320 → b, the last one in list order.
            return p1.associateBy({ it.width }, { it.url })
        }
    }

    /**
     * Mapper from a nullable image map and its owning entity to { List<ImageEntity> }. A null map gives an empty list.
     */
    object SectionListMapper : (Map<String, String>?, ImageDtoMappingContainer) -> List<ImageEntity> {
        /**
         * Reads imageDimensionsParser only when in1 is non-null.
         */
        override fun invoke(in1: Map<String, String>?, in2: ImageDtoMappingContainer): List<ImageEntity> {
            // Only the entries kept by filterWidths become rows. Each row is tagged with the
            // owner's id and type from in2, and the entry's key and value fill the two remaining
            // fields.
            return in1?.let {
                imageDimensionsParser.filterWidths(it)
                    .map { entry -> ImageEntity(in2.entityId, in2.entityType, entry.key, entry.value) }
            } ?: listOf()
        }
    }

    /**
     * Mapper from { SeriesDto } to { Series }.
     */
    object SeriesMapper : (SeriesDto) -> Series {
        /**
         * The image map goes through filterWidths only when it is present; a null image stays null
         * and the parser is not read.
         */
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
        /**
         * Copies the id, title and position positionally.
         */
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
        /**
         * The entity keeps only id, name and description. SeriesDetailMapper later adds images
         * from a map keyed by series id.
         */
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
        /**
         * The style goes through imageTypeParser. A link is built only when linkType is set,
         * linkTypeMapper returns a non-null type for it, and linkValue is set; if any of these
         * three is missing, the item has no link. The items in p2 are passed through unchanged.
         */
        override fun invoke(p1: LayoutSectionRecord, p2: List<Any>): BrowseItem {
            return BrowseItem(
                p1.norleRelId,
                p1.norleRelName,
                imageTypeParser(p1.style),
                p1.linkType?.let { linkTypeMapper(it) }?.let { entityType -> p1.linkValue?.let { BrowseItemLink(it, entityType) } },
                p2
            )
        }
    }

    /**
     * Mapper from { SeriesEntity } and the images per series to { Series }.
     */
    object SeriesDetailMapper : (SeriesEntity, Map<String, List<ImageEntity>>?) -> Series {
        override fun invoke(in1: SeriesEntity, in2: Map<String, List<ImageEntity>>?): Series {
            with(in1) {
                // A null map, or one with no entry for this series id, leaves the image map null
                // rather than empty. A present list goes through ImageMapMapper, so images that
                // share a width collapse to the last URL.
                val associatedImages = in2?.get(seriesId)
                val imageSetMap = associatedImages?.let { ImageMapMapper(it) }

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
            // Copies the next-page value and the has-next flag exactly as received.
            return PageMetadata(p.nextPage, p.hasNextPage)
        }
    }

    /**
     * Mapper from { SeriesEntryRecord } to { SeriesEntry }; null without a series id.
     */
    object PlaybackContextMapper : (SeriesEntryRecord?) -> SeriesEntry? {
        override fun invoke(p: SeriesEntryRecord?): SeriesEntry? {
            // Returns null for a null record and for a record whose seriesId is null;
            // releaseNumber is passed on as it is.
            return p?.let { record -> record.seriesId?.let { SeriesEntry(it, record.releaseNumber) } }
        }
    }

    /**
     * Mapper from { ProgressDto } to { MediaProgressEntity }.
     */
    object ReleaseMapper : (ProgressDto, String) -> MediaProgressEntity {
        /**
         * p2 becomes the user id. The same DTO fills both the remote fields (selector and
         * progress) and the local position, so a freshly mapped row starts with local and remote
         * values from one server response.
         */
        override fun invoke(p1: ProgressDto, p2: String): MediaProgressEntity {
            // updatedAt is converted to an instant and re-expressed at the device's current zone
            // offset. The moment stays the same; only the offset in the stored value can differ.
            return MediaProgressEntity(
                userId = p2,
                entityId = p1.entityId,
                entityType = p1.entityType,
                positionType = p1.positionType,
                remotePositionSelector = p1.selector,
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
            // Both local resolutions map to LOCAL, so the high- versus low-resolution distinction
            // is lost. Any other ResourceSourceType value throws NoWhenBranchMatchedException.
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
    object DownloadMapper : (String, StreamContextMappingContainer) -> StreamContextEntity {
        /**
         * p1 is placed after the user and track ids taken from the container; ProgressMapper reads
         * the entity's context field back out.
         */
        override fun invoke(p1: String, p2: StreamContextMappingContainer): StreamContextEntity {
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
        /**
         * Names map one to one. A value outside the ten listed reaches the else branch and throws
         * NoWhenBranchMatchedException.
         */
        override fun invoke(p: EngineState): PlayerState {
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
        /**
         * Reverse direction of DownloadMapper: only the stored context string is returned.
         */
        override fun invoke(p1: StreamContextEntity): String {
            return p1.context
        }
    }

    /**
     * Mapper from { PostponedActionEntity } to { PostponedAction }.
     */
    object SessionMapper : (PostponedActionEntity) -> PostponedAction {
        /**
         * Copies the user id, the action and its info positionally.
         */
        override fun invoke(p: PostponedActionEntity): PostponedAction {
            with(p) {
                return PostponedAction(userId, action, actionInfo)
            }
        }
    }

    /**
     * Each id becomes a ReleaseEntryDto through its constructor, keeping iteration order. An empty
     * iterable gives a patch with an empty release list and the new name.
     */
    internal val ReleaseGroupPatchBuilder:
            (Iterable<String>, String) -> ReleaseGroupPatchDto =
        { releases, name ->
            ReleaseGroupPatchDto(
                releases = releases.map(::ReleaseEntryDto),
                name = name
            )
        }

    /**
     * The map becomes the image unchanged, so a null map yields a group with no image.
     */
    internal val ReleaseBundleBuilder: (ReleaseGroupEntity, Map<Int, String>?) -> ReleaseGroup = { entity, context ->
        ReleaseGroup(
            id = entity.releaseGroupId,
            name = entity.name,
            description = entity.description,
            image = context
        )
    }

    /**
     * Overlay type values recognised by OverlayMediaMapper; the comparison is exact and
     * case-sensitive.
     */
    internal const val OVERLAY_MEDIA_AVAILABLE_FROM = "media_available_from"

    internal const val OVERLAY_RELEASE_TYPE = "release_type"

    /**
     * Turns one banner overlay into an availability hint. Returns null when the type is not
     * recognised or a media-available-from value cannot be parsed.
     */
    internal val OverlayMediaMapper: (BannerOverlayEntity) -> MediaAvailability? = { overlay ->
        when (overlay.overlayType) {
            OVERLAY_MEDIA_AVAILABLE_FROM -> {
                // OffsetDateTime.parse needs ISO-8601 text with an offset. Text without an offset,
                // or anything else it rejects, throws DateTimeParseException; that exception is
                // logged together with the overlay and becomes null instead of propagating.
                runCatching {
                    MediaAvailability.MediaAvailableFrom(OffsetDateTime.parse(overlay.overlayValue))
                }.fold(
                    onSuccess = { it },
                    onFailure = {
                        overlay.logError(OverlayParseFailureMessage(overlay))

                        null
                    }
                )
            }
            OVERLAY_RELEASE_TYPE -> {
                // The raw value goes to productTypeParser; any exception thrown there is not
                // caught by this lambda.
                val releaseType = productTypeParser(overlay.overlayValue)
                MediaAvailability.ReleaseType(releaseType)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Copies every field, including the server's id and added time, so the stored bookmark mirrors
     * the DTO.
     */
    internal val BookmarkDtoMapper: (BookmarkDto) -> BookmarkEntity = {
        BookmarkEntity(
            id = it.id,
            entityType = it.entityType,
            entityId = it.entityId,
            note = it.note,
            added = it.added,
            positionType = it.positionType,
            position = it.position,
            readerPositionSelector = it.readerPositionSelector,
            readerPositionRatio = it.readerPositionRatio,
        )
    }

    /**
     * The id is the caller's local id, and the added time is read from the clock at mapping time
     * rather than taken from the mutation.
     */
    internal val BookmarkMutationWithLocalIdMapper: (BookmarkMutationDto, String) -> BookmarkEntity = { mutationDto, localId ->
        with(mutationDto) {
            BookmarkEntity(
                id = localId,
                entityType = entityType,
                entityId = entityId,
                note = note,
                added = OffsetDateTime.now(),
                positionType = positionType,
                position = position,
                readerPositionSelector = readerPositionSelector,
                readerPositionRatio = readerPositionRatio,
            )
        }
    }

    /**
     * Drops the id and the added time. Mapping a BookmarkEntity to a mutation and back through
     * BookmarkMutationWithLocalIdMapper keeps the other fields but gives a new id and a new added
     * time.
     */
    internal val BookmarkMutationMapper: (BookmarkEntity) -> BookmarkMutationDto = {
        with(it) {
            BookmarkMutationDto(
                entityType = entityType,
                entityId = entityId,
                note = note,
                positionType = positionType,
                position = position,
                readerPositionSelector = readerPositionSelector,
                readerPositionRatio = readerPositionRatio,
            )
        }
    }

    /**
     * Any missing required field gives null instead of a partial bookmark. Ebook bookmarks need
     * the selector and ratio. All others need position and an entry keyed by entity id in the
     * map, so a null map gives null.
     */
    internal val MediaItemMapper: (BookmarkEntity, Map<String, Int>?) -> Bookmark? = { bookmarkEntity, releaseToActiveTrackMap ->
        runCatching {
            // requireNotNull throws IllegalArgumentException for a missing field, and runCatching
            // turns that into a null bookmark. Ebook bookmarks never read the map, so they still
            // map when it is null.
            val bookmarkPositionInReleaseAndTrack = if (bookmarkEntity.positionType == EBOOK_POSITION_TYPE) {
                PlaybackPosition.ReaderPosition(
                    readerPositionSelector = requireNotNull(bookmarkEntity.readerPositionSelector),
                    readerPositionRatio = requireNotNull(bookmarkEntity.readerPositionRatio)
                )
            } else {
                // With map {"r1": 3} and an entity for "r1" at position 1200, the result holds
                // releasePosition 3 and trackPosition 1200. An entity for "r2" gives a null
                // bookmark.
                PlaybackPosition.PlaybackPosition(
                    releasePosition = requireNotNull(releaseToActiveTrackMap?.get(bookmarkEntity.entityId)),
                    trackPosition = requireNotNull(bookmarkEntity.position)
                )
            }
            Bookmark(
                id = bookmarkEntity.id,
                entityId = bookmarkEntity.entityId,
                note = bookmarkEntity.note,
                date = bookmarkEntity.added,
                position = bookmarkPositionInReleaseAndTrack
            )
        }.getOrNull()
    }

    /**
     * Compared exactly with positionType in MediaItemMapper; any other value, including null,
     * takes the playback branch.
     */
    internal const val EBOOK_POSITION_TYPE = "ebook"

    /**
     * Builds progress from the server-side fields of the stored record, remotePosition and
     * remotePositionChangedAt.
     */
    internal val DurationMapper: (ReleaseTrackProgressRecord) -> TrackProgress = { trackProgressRecord ->
        TrackProgress(
            releaseId = trackProgressRecord.releaseId,
            trackId = trackProgressRecord.trackProgress.entityId,
            position = if (trackProgressRecord.trackProgress.remotePosition != null) {
                trackProgressRecord.trackProgress.remotePosition!!
            } else {
                // A missing remote position becomes 0, while changedAt is passed on as stored,
                // even if null.
                0
            },
            changedAt = trackProgressRecord.trackProgress.remotePositionChangedAt,
        )
    }

    /**
     * Same shape as DurationMapper but reads the device-side fields, localPosition and
     * localPositionChangedAt. Choosing between the two mappers chooses server or local progress.
     */
    internal val PlaybackPositionMapper: (ReleaseTrackProgressRecord) -> TrackProgress = { trackProgressRecord ->
        TrackProgress(
            releaseId = trackProgressRecord.releaseId,
            trackId = trackProgressRecord.trackProgress.entityId,
            position = if (trackProgressRecord.trackProgress.localPosition != null) {
                trackProgressRecord.trackProgress.localPosition!!
            } else {
                // As in DurationMapper, a missing local position becomes 0.
                0
            },
            changedAt = trackProgressRecord.trackProgress.localPositionChangedAt,
        )
    }

    /**
     * Wraps the stored protection value exactly as it is.
     */
    internal val NonBlankStringMapper: (ReleaseTechnicalProtectionEntity) -> ReleaseTechnicalProtection = {
        ReleaseTechnicalProtection(value = it.protection)
    }

    // Known failure types become app errors; anything else is returned unchanged.
    internal val EventToStateMapper: (AuthUser) -> Any = { authEvent ->
        if (authEvent is ServerFailure) {
            // ServerFailure is tested before the when so that its message and status code go into
            // ServerError.
            ServerError(body = authEvent.message, statusCode = authEvent.statusCode)
        } else {
            // ClientFailure becomes a NetworkError with no cause. TimeoutFailure and
            // OfflineFailure both become NetworkError2, built from description and body. Any other
            // value comes back unchanged, which is why the return type is Any.
            when (authEvent) {
                is ClientFailure -> NetworkError(
                    message = authEvent.message,
                    cause = null
                )
                is ValidationFailure -> ValidationError(
                    authEvent.message,
                    authEvent.description
                )
                is UnexpectedFailure -> UnexpectedDataFormatError(authEvent.body)
                is TimeoutFailure, is OfflineFailure -> NetworkError2(
                    authEvent.description,
                    authEvent.body
                )
                else -> authEvent
            }
        }
    }

    /**
     * Maps one access name to its feature. Unknown names give null, and so does "profiles", which
     * fetchAccess can parse but this when does not list. The properties JSON is optional: a null
     * or unparsable value still yields the feature, only with null properties.
     */
    fun createAccessEntry(
        accessName: String,
        accessType: String,
        properties: String?,
        isDiscount: Boolean
    ): ReleaseFeature? =
        when (accessName) {
            // Online access and preview take no properties; any that are given are ignored.
            AccessNames.FREE -> ReleaseFeature.OnlineAccess(isDiscount, accessType)
            AccessNames.PREVIEW -> ReleaseFeature.Preview(isDiscount, accessType)
            AccessNames.OFFLINE -> ReleaseFeature.OfflineAccess(
                isDiscount,
                accessType,
                fetchAccess<AccessProperties.OfflineAccessProps>(accessName, properties)
            )

            // Finishing, borrowing, favouriting and wishlisting all parse the same
            // CollectionAccess shape and differ only in the feature class built.
            AccessNames.FINISHED -> ReleaseFeature.Finishing(
                isDiscount,
                accessType,
                fetchAccess<AccessProperties.CollectionAccess>(accessName, properties)
            )

            AccessNames.BORROWING -> ReleaseFeature.Borrowing(
                isDiscount,
                accessType,
                fetchAccess<AccessProperties.CollectionAccess>(accessName, properties)
            )

            AccessNames.FAVORITING -> ReleaseFeature.Favoriting(
                isDiscount,
                accessType,
                fetchAccess<AccessProperties.CollectionAccess>(accessName, properties)
            )

            AccessNames.WISHLISTING -> ReleaseFeature.Wishlisting(
                isDiscount,
                accessType,
                fetchAccess<AccessProperties.CollectionAccess>(accessName, properties)
            )

            // Unlike the other branches, purchase calls the untyped fetchAccess directly. A parse
            // failure becomes null without being logged, and a result of another type is dropped
            // by the cast.
            AccessNames.PURCHASE -> ReleaseFeature.Purchase(
                isDiscount,
                accessType,
                properties?.let { runCatching { fetchAccess(accessName, it) as? ReleaseFeature.Purchase.PurchaseOptions }.getOrNull() }
            )
            else -> null
        }

    // Parse failures are logged and yield null.
    private inline fun <reified T : AccessProperties> fetchAccess(
        accessName: String,
        properties: String?
    ): T? =
        properties?.let {
            // Catches and logs, with the access name and raw text, any exception from JSON
            // parsing, from a jsonParser value that is not a Moshi, or from an unassigned
            // jsonParser.
            runCatching {
                // A parse result whose type is not T gives null with no log entry.
                fetchAccess(accessName, it) as? T
            }.onFailure { throwable ->
                logErrorWithThrowable(
                    throwable,
                    message = {
                        "Could not parse access properties $properties for \"$accessName\"."
                    }
                )
            }.getOrNull()
        }

    /**
     * Returns Any? because each access name yields a different type. It returns null for names not
     * listed here and for JSON that is literally null.
     */
    private fun fetchAccess(accessName: String, properties: String): Any? {
        return when (accessName) {
            // Carries accountUsers and maxAccountUsers into Profiles.
            AccessNames.PROFILES -> {
                (jsonParser.value as Moshi).adapter(UserProfilesProperties::class.java).fromJson(properties)?.let {
                    AccessProperties.Profiles(it.accountUsers, it.maxAccountUsers)
                }
            }
            // Only expiryDate is kept from the parsed properties.
            AccessNames.OFFLINE -> {
                (jsonParser.value as Moshi).adapter(OfflineAccessProperties::class.java).fromJson(properties)?.let {
                    AccessProperties.OfflineAccessProps(it.expiryDate)
                }
            }
            // Four names share one JSON shape, and only inCollection is kept.
            AccessNames.FINISHED,
            AccessNames.BORROWING,
            AccessNames.FAVORITING,
            AccessNames.WISHLISTING -> {
                (jsonParser.value as Moshi).adapter(CollectionEntryProperties::class.java).fromJson(properties)?.let {
                    AccessProperties.CollectionAccess(it.inCollection)
                }
            }
            // Parsed as a plain map rather than a typed class, so only the one key read below
            // matters.
            AccessNames.PURCHASE -> {
                (jsonParser.value as Moshi).adapter(Map::class.java).fromJson(properties)?.let {
                    // Only a JSON boolean true counts: {"restricted": true} gives true, while
                    // {"restricted": "true"}, false or a missing key gives false.
                    ReleaseFeature.Purchase.PurchaseOptions(it["restricted"] == true)
                }
            }
            else -> null
        }
    }


    /**
     * The when branches compare against these values exactly, so the spellings, including
     * "favouriting", must be kept as they are.
     */
    private object AccessNames {
        const val FREE = "online_access"
        const val PREVIEW = "preview"
        const val OFFLINE = "offline_access"
        const val PROFILES = "profiles"
        const val FINISHED = "finishing"
        const val BORROWING = "borrowing"
        const val FAVORITING = "favouriting"
        const val WISHLISTING = "wishlisting"
        const val PURCHASE = "purchase"
    }


    /**
     * Of the mappers defined in this object, the two-input ones are wrapped with remoteMapper and
     * the one-input ones with localMapper. These properties are initialised in declaration order
     * on first use of the object. Mappers such as ContentMapper read a wrapped property only when
     * invoked, so its position here does not matter to them.
     */
    val actorBioBuilder = ActionFactory.localMapper(ActorBioBuilder)
    val actorMapper = ActionFactory.localMapper(ActorMapper)
    val actorDtoConverter = ActionFactory.localMapper(ActorDtoConverter)
    val releaseLinkMapBuilder =
        ActionFactory.remoteMapper(ReleaseLinkMapBuilder)
    private val actorLinkListBuilder = ActionFactory.localMapper(ActorLinkListBuilder)
    val releaseCreditBuilder =
        ActionFactory.remoteMapper(ReleaseCreditBuilder)
    val norleRelMapper = ActionFactory.localMapper(NorleRelMapper)
    val bannerMapper = ActionFactory.localMapper(BannerMapper)
    /**
     * ContentMapper calls this to turn the stored link type into an entity type; a null result
     * means no link.
     */
    private val linkTypeMapper = ActionFactory.localMapper(LinkTypeMapper)
    private val playbackTypeMapper = ActionFactory.localMapper(PlaybackTypeMapper)
    val imageMapMapper = ActionFactory.localMapper(ImageMapMapper)
    val releaseSummaryBuilder = ActionFactory.localMapper(ReleaseSummaryBuilder)
    /**
     * Wraps an extension function on the whole list, so the list is converted in one call rather
     * than item by item.
     */
    val releaseListMapper = ActionFactory.localMapper { releases: List<ReleaseDto> -> releases.releaseListMapper() }
    val releaseDetailBuilder =
        ActionFactory.remoteMapper(ReleaseDetailBuilder)

    private val releaseActorRoleBuilder = ActionFactory.localMapper(ReleaseActorRoleBuilder)
    val sectionListMapper =
        ActionFactory.remoteMapper(SectionListMapper)
    /**
     * The qualified name resolves to a package-level ReleaseBundleBuilder, not to this object's
     * member of the same name; releaseBundleBuilder wraps the member instead.
     */
    val contentWithDetailsBuilder =
        ActionFactory.remoteMapper(app.mapping.ReleaseBundleBuilder)
    val releaseCreditMapBuilder =
        ActionFactory.remoteMapper(ReleaseCreditMapBuilder)
    val episodeMapper = ActionFactory.localMapper(EpisodeMapper)
    private val downloadStatusAggregator = ActionFactory.localMapper(DownloadStatusAggregator)

    val trackMapper = ActionFactory.localMapper(TrackMapper)
    val releaseActorBuilder =
        ActionFactory.remoteMapper(ReleaseActorBuilder)
    val releaseContributorBuilder =
        ActionFactory.remoteMapper(ReleaseContributorBuilder)
    val releaseActorMapper = ActionFactory.localMapper(ReleaseActorMapper)
    val releaseNameBuilder =
        ActionFactory.remoteMapper(ReleaseNameBuilder)
    val releaseRatingBuilder =
        ActionFactory.remoteMapper(ReleaseRatingBuilder)
    private val contributorRoleMapper = ActionFactory.localMapper(ContributorRoleMapper)
    private val contributorRoleName = ActionFactory.localMapper(ContributorRoleName)
    private val releaseMapper2 = ActionFactory.localMapper(ReleaseMapper2)
    val contentMapper =
        ActionFactory.remoteMapper(ContentMapper)
    /**
     * Gives the same result as searchQueryMapper: the stored query text.
     */
    val artistImageMapper = ActionFactory.localMapper(ArtistImageMapper)
    val artistMapper = ActionFactory.remoteMapper(ArtistMapper)
    private val seriesSummaryMapper = ActionFactory.localMapper(SeriesSummaryMapper)
    val seriesDetailMapper =
        ActionFactory.remoteMapper(SeriesDetailMapper)
    val seriesMapper = ActionFactory.localMapper(SeriesMapper)
    /** A stored recent search as the text offered back (search2's LoadQueriesCoroutine). */
    val searchQueryMapper = ActionFactory.localMapper { entity: SearchQueryEntity -> entity.query }
    val releaseGroupMapper = ActionFactory.localMapper(ReleaseGroupMapper)
    val userReleaseGroupMapper = ActionFactory.remoteMapper(UserReleaseGroupMapper)
    val releaseBundleBuilder = ActionFactory.remoteMapper(ReleaseBundleBuilder)
    private val releaseGroupPatchBuilder =
        ActionFactory.remoteMapper(
            ReleaseGroupPatchBuilder
        )
    val norleRelWithItemsMapper =
        ActionFactory.remoteMapper(NorleRelWithItemsMapper)
    val bookmarkDtoMapper = ActionFactory.localMapper(BookmarkDtoMapper)
    private val bookmarkMutationWithLocalIdMapper =
        ActionFactory.remoteMapper(
            BookmarkMutationWithLocalIdMapper
        )
    val bookmarkMutationMapper = ActionFactory.localMapper(BookmarkMutationMapper)
    private val mediaItemMapper = ActionFactory.remoteMapper(MediaItemMapper)
    val trackMapper2 = ActionFactory.remoteMapper(TrackMapper2)
    private val trackSummaryMapper = ActionFactory.localMapper(TrackSummaryMapper)
    private val contentMapper2 = ActionFactory.localMapper(ContentMapper2)
    private val typedEntryMapper = ActionFactory.localMapper(TypedEntryMapper)
    val releaseTypeMapper = ActionFactory.localMapper(ReleaseTypeMapper)
    /**
     * Wraps the same ReleaseRatingBuilder as releaseRatingBuilder.
     */
    val ratingSummaryMapper = ActionFactory.remoteMapper(ReleaseRatingBuilder)
    /**
     * Wraps ReleaseMapper, the ProgressDto-to-MediaProgressEntity mapper, not ReleaseMapper2.
     */
    private val releaseMapper = ActionFactory.remoteMapper(ReleaseMapper)

    val linkMapper =
        ActionFactory.localMapper(LinkMapper)

    /**
     * Server-side progress; playbackPositionMapper below gives the device-side counterpart.
     */
    private val durationMapper =
        ActionFactory.localMapper(DurationMapper)

    private val playbackPositionMapper =
        ActionFactory.localMapper(PlaybackPositionMapper)

    private val playbackMapper =
        ActionFactory.remoteMapper(PlaybackMapper)

    private val trackEbookBuilder =
        ActionFactory.localMapper(TrackEbookBuilder)

    val ratingDtoMapper =
        ActionFactory.localMapper(RatingDtoMapper)

    val ratingModelMapper =
        ActionFactory.localMapper(RatingModelMapper)

    val ratingEntityMapper =
        ActionFactory.localMapper(RatingEntityMapper)

    /** A rating of a release's ratings list, from its DTO as stored and then as shown. */
    val ratingItemMapper =
        ActionFactory.localMapper<no.rensavo.data.common.model.dto.RatingDto, app.media.model.Rating> { RatingModelMapper(RatingDtoMapper(it)) }

    val playbackContextMapper = ActionFactory.localMapper(PlaybackContextMapper)

    val albumMapper =
        ActionFactory.remoteMapper(AlbumMapper)
    private val balanceMapper =
        ActionFactory.localMapper(BalanceMapper)
    private val currencyCodeMapper =
        ActionFactory.localMapper(CurrencyCodeMapper)
    private val playerStateMapper =
        ActionFactory.localMapper(PlayerStateMapper)
    private val sessionMapper =
        ActionFactory.localMapper(SessionMapper)
    val priceMapper =
        ActionFactory.remoteMapper(PriceMapper)
    val layoutSectionMapper =
        ActionFactory.remoteMapper(LayoutSectionMapper)
    val currencyPriceMapper =
        ActionFactory.localMapper(CurrencyPriceMapper)

    val artistPathMapper =
        ActionFactory.remoteMapper(ArtistPathMapper)

    private val pathSegmentMapper =
        ActionFactory.localMapper(PathSegmentMapper)

    val releaseLinkMapper =
        ActionFactory.remoteMapper(ReleaseLinkMapper)

    private val pairMapper =
        ActionFactory.localMapper(PairMapper)

    /**
     * OverlayMediaMapper calls this for release-type overlays.
     */
    private val productTypeParser =
        ActionFactory.localMapper(ProductTypeParser)

    private val alternateRatingMapper =
        ActionFactory.localMapper(AlternateRatingMapper)

    private val optionalRatingMapper =
        ActionFactory.localMapper(OptionalRatingMapper)

    private val releaseAlternateBuilder = ActionFactory.remoteMapper(ReleaseAlternateBuilder)

    private val alternateTypeBuilder =
        ActionFactory.localMapper(AlternateTypeBuilder)

    /**
     * ContentMapper calls this on each section's style.
     */
    private val imageTypeParser =
        ActionFactory.localMapper(ImageTypeParser)

    val bannerOverlayMapper =
        ActionFactory.remoteMapper(BannerOverlayMapper)

    private val overlayMediaMapper =
        ActionFactory.localMapper(OverlayMediaMapper)

    private val summaryMapper =
        ActionFactory.localMapper(SummaryMapper)

    private val formatMapper =
        ActionFactory.localMapper(FormatMapper)

    private val imageMapper =
        ActionFactory.localMapper(ImageMapper)

    private val featureWithIdMapper =
        ActionFactory.remoteMapper(FeatureWithIdMapper)

    private val featureEntityMapper =
        ActionFactory.localMapper(FeatureEntityMapper)

    private val featureMapper =
        ActionFactory.localMapper(FeatureMapper)

    private val accessTypeNameMapper =
        ActionFactory.localMapper(FeatureTypeNameMapper)

    private val userFeatureMapper =
        ActionFactory.remoteMapper(UserFeatureMapper)

    private val collectionMapper =
        ActionFactory.localMapper(CollectionMapper)

    /**
     * Collapses both local resource types to LOCAL.
     */
    private val offlineStateMapper =
        ActionFactory.localMapper(OfflineStateMapper)

    private val eventToStateMapper =
        ActionFactory.localMapper(EventToStateMapper)

    val releaseRefBuilder =
        ActionFactory.remoteMapper(ReleaseRefBuilder)

    private val nonBlankStringMapper =
        ActionFactory.localMapper(NonBlankStringMapper)

    private val userProfileMapper =
        ActionFactory.remoteMapper(UserProfileMapper)

    private val profileDetailMapper =
        ActionFactory.remoteMapper(ProfileDetailMapper)

    private val profileTypeMapper =
        ActionFactory.localMapper(ProfileTypeMapper)

    /**
     * Write side of a stream context row; progressMapper below reads the context string back.
     */
    private val downloadMapper =
        ActionFactory.remoteMapper(DownloadMapper)

    private val progressMapper =
        ActionFactory.localMapper(ProgressMapper)

    private val connectionStateMapper =
        ActionFactory.localMapper(ConnectionStateMapper)

    private val avatarMapper =
        ActionFactory.localMapper(AvatarMapper)

    /**
     * Ordinal-based; see ErrorTypeMapper for how reordering DownloadError affects it.
     */
    private val errorTypeMapper =
        ActionFactory.localMapper(ErrorTypeMapper)

    private val profileMapper =
        ActionFactory.localMapper(ProfileMapper)

    private val playbackStateMapper =
        ActionFactory.remoteMapper(PlaybackStateMapper)

    // Builds a chapter entity of the given release from its DTO.
    val chapterMapper =
        ActionFactory.remoteMapper(fun ChapterDto.(releaseId: String): ChapterEntity =
            ChapterEntity(
                releaseId,
                offset,
                title,
                description,
            )
        )

    private val contributorPairMapper = ActionFactory.localMapper(ContributorPairMapper)

}
