package app.mapping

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
import app.runtime2.WidthConverter
import java.time.OffsetDateTime
import logging.logError
import no.rensavo.data.common.model.dto.BookmarkDto
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import no.rensavo.data.common.model.dto.ReleaseEntryDto
import no.rensavo.data.common.model.dto.ReleaseGroupPatchDto
import offline.OfflineFailure
import outcome.AuthUser
import playback.TrackProgress
import remote.ClientFailure
import remote.ServerFailure
import remote.TimeoutFailure
import remote.UnexpectedFailure
import remote.ValidationFailure

/**
 * Both properties are set in AppDependencyInitializer.initialize; reading either before that
 * throws UninitializedPropertyAccessException.
 */
object AccessEntryFactory {
    lateinit var jsonParser: ValueHolder

    lateinit var imageDimensionsParser: WidthConverter

    /**
     * Each release string is wrapped in its own ReleaseEntryDto, and the iteration order is kept.
     */
    internal val ReleaseGroupPatchBuilder:
            (Iterable<String>, String) -> ReleaseGroupPatchDto =
        { releases, name ->
            ReleaseGroupPatchDto(
                releases = releases.map(::ReleaseEntryDto),
                name = name
            )
        }

    internal val ReleaseBundleBuilder: (ReleaseGroupEntity, Map<String, Any>) -> ReleaseGroup = { entity, context ->
        ReleaseGroup(
            id = entity.releaseGroupId,
            name = entity.name,
            description = entity.description,
            ordering = context
        )
    }

    internal const val OVERLAY_MEDIA_AVAILABLE_FROM = "media_available_from"

    internal const val OVERLAY_RELEASE_TYPE = "release_type"

    /**
     * Returns null for an unknown overlay type or an unparseable date, so callers must treat null
     * as "no availability".
     */
    internal val OverlayMediaMapper: (BannerOverlayEntity) -> MediaAvailability? = { overlay ->
        when (overlay.overlayType) {
            OVERLAY_MEDIA_AVAILABLE_FROM -> {
                // OffsetDateTime.parse needs an ISO-8601 value with a zone offset; a value without
                // an offset fails and yields null.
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
                // Only the date branch is wrapped in runCatching, so anything thrown by
                // releaseTypeParser reaches the caller.
                val releaseType = releaseTypeParser(overlay.overlayValue)
                MediaAvailability.ReleaseType(releaseType)
            }
            else -> {
                null
            }
        }
    }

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
     * The id comes from the local id argument, and added is the mapping time, not a value from the
     * DTO.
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
     * Drops id and added, so mapping to an entity and back loses them.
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
     * the selector and ratio. All others need position and an entry keyed by bookmark id in the
     * map, so a null map gives null.
     */
    internal val MediaItemMapper: (BookmarkEntity, Map<String, Int>?) -> Bookmark? = { bookmarkEntity, releaseToActiveTrackMap ->
        runCatching {
            val bookmarkPositionInReleaseAndTrack = if (bookmarkEntity.positionType == EBOOK_POSITION_TYPE) {
                PlaybackPosition.ReaderPosition(
                    selector = requireNotNull(bookmarkEntity.readerPositionSelector),
                    progression = requireNotNull(bookmarkEntity.readerPositionRatio)
                )
            } else {
                PlaybackPosition.ReleaseAndTrackPosition(
                    release = requireNotNull(releaseToActiveTrackMap?.get(bookmarkEntity.id)),
                    trackPosition = requireNotNull(bookmarkEntity.position)
                )
            }
            Bookmark(
                id = bookmarkEntity.id,
                entityId = bookmarkEntity.entityId,
                note = bookmarkEntity.note,
                added = bookmarkEntity.added,
                playbackPosition = bookmarkPositionInReleaseAndTrack
            )
        }.getOrNull()
    }

    /**
     * Compared exactly against positionType, so case matters.
     */
    internal const val EBOOK_POSITION_TYPE = "ebook"

    /**
     * Uses the remote position and its change time; a missing remote position becomes 0.
     */
    internal val DurationMapper: (ReleaseTrackProgressRecord) -> TrackProgress = { trackProgressRecord ->
        TrackProgress(
            releaseId = trackProgressRecord.releaseId,
            trackId = trackProgressRecord.trackProgress.entityId,
            position = if (trackProgressRecord.trackProgress.remotePosition != null) {
                trackProgressRecord.trackProgress.remotePosition!!
            } else {
                0
            },
            changedAt = trackProgressRecord.trackProgress.remotePositionChangedAt,
        )
    }

    /**
     * Same shape as DurationMapper, but it reads the local position and local change time.
     */
    internal val PlaybackPositionMapper: (ReleaseTrackProgressRecord) -> TrackProgress = { trackProgressRecord ->
        TrackProgress(
            releaseId = trackProgressRecord.releaseId,
            trackId = trackProgressRecord.trackProgress.entityId,
            position = if (trackProgressRecord.trackProgress.localPosition != null) {
                trackProgressRecord.trackProgress.localPosition!!
            } else {
                0
            },
            changedAt = trackProgressRecord.trackProgress.localPositionChangedAt,
        )
    }

    /**
     * Copies the protection value unchanged.
     */
    internal val NonBlankStringMapper: (ReleaseTechnicalProtectionEntity) -> ReleaseTechnicalProtection = {
        ReleaseTechnicalProtection(value = it.protection)
    }

    // Known failure types become app errors; anything else is returned unchanged.
    internal val EventToStateMapper: (AuthUser) -> Any = { authEvent ->
        if (authEvent is ServerFailure) {
            // ServerFailure is checked before the other failure types.
            ServerError(body = authEvent.message, statusCode = authEvent.statusCode)
        } else {
            // Timeout and offline failures both become NetworkError2, so callers cannot tell them
            // apart.
            when (authEvent) {
                is ClientFailure -> NetworkError(
                    body = authEvent.message,
                    statusCode = authEvent.statusCode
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
}
