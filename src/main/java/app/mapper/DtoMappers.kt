/*
 * Converts between the API client's DTO classes and the app's own models, in both directions:
 * responses from the API become app models, and app requests become DTOs sent back. Each
 * conversion is a value built by ActionFactory.build, whose block runs with the input as its
 * receiver and whose result is returned by transform. Several converters reuse others through
 * transform, such as the single-result wrappers, the progress collections, the signed stream's
 * source and the reward balance's metric, so changing one inner converter also changes every
 * wrapper that uses it. Time values are normalised to UTC when going either way, and token expiry
 * is computed from the device clock at the moment of mapping.
 */
package app.mapper

import app.media.model.Actor
import app.media.model.Bio
import app.media.model.AggregatedRating
import app.model.AuthorizedUser
import app.model.Banner
import app.media.model.NorleRel
import app.model.EntityActorRef
import app.model.EntityRef
import app.model.FavoriteStatus
import app.model.Metric
import app.model.Playlist
import app.model.Product
import app.model.Progress
import app.media.model.Rating
import app.model.RadioProgram
import app.media.model.Release
import app.media.model.ReleaseGroup
import app.model.ReleaseNote
import app.model.Report
import app.model.RewardBalance
import app.model.SignedStream
import app.model.StreamSourceInfo
import app.model.Subscription
import app.model.Track
import app.model.User
import app.model.UserEvent
import app.session.AuthSession
import app.session.PartnerContext
import dto.AuthSessionSource
import dates.LocalDateTimeDto
import stream.StreamRequest
import dto.StreamTokenInfo
import app.actions.ActionFactory.build
import app.mapping.ProductTypeParser
import app.runtime2.WidthFilter
import playlist.PlaylistUpdate
import profile.AuthorizedUserPatchData
import profile.MigrationData
import stream.StreamSource
import stream.StreamTokenSource
import no.rensavo.sdk.android.apiclient.data.model.dto.ActorBioDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ActorDto
import no.rensavo.sdk.android.apiclient.data.model.dto.AggregatedRatingDto
import no.rensavo.sdk.android.apiclient.data.model.dto.AuthorizedUserDto
import no.rensavo.sdk.android.apiclient.data.model.dto.AuthorizedUserUpdateDto
import no.rensavo.sdk.android.apiclient.data.model.dto.BannerDto
import no.rensavo.sdk.android.apiclient.data.model.dto.NorleRelDto
import no.rensavo.sdk.android.apiclient.data.model.dto.EntityActorDto
import no.rensavo.sdk.android.apiclient.data.model.dto.FavoriteStatusDto
import no.rensavo.sdk.android.apiclient.data.model.dto.IdDto
import no.rensavo.sdk.android.apiclient.data.model.dto.MetricDto
import no.rensavo.sdk.android.apiclient.data.model.dto.MigrationDataDto
import no.rensavo.sdk.android.apiclient.data.model.dto.OAuthCredentialDto
import no.rensavo.sdk.android.apiclient.data.model.dto.PartnerLoginContextDto
import no.rensavo.sdk.android.apiclient.data.model.dto.PlaylistDto
import no.rensavo.sdk.android.apiclient.data.model.dto.PlaylistUpdateDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProductDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressCollectionResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressCreateDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressUpdateDto
import no.rensavo.sdk.android.apiclient.data.model.dto.RadioProgramDto
import no.rensavo.sdk.android.apiclient.data.model.dto.RatingDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ReleaseDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ReleaseGroupDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ReleaseNoteDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ReportDto
import no.rensavo.sdk.android.apiclient.data.model.dto.RewardBalanceDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SignedStreamResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleActorResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleNorleRelResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleBannerResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleProgressResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleReleaseGroupResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleReleaseResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.StreamSourceDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SubscriptionDto
import no.rensavo.sdk.android.apiclient.data.model.dto.TrackDto
import no.rensavo.sdk.android.apiclient.data.model.dto.UserDto
import no.rensavo.sdk.android.apiclient.data.model.dto.UserEventDto
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * Holds no state; every converter is an immutable value, so the converters can be shared freely.
 */
object DtoMappers {

    /**
     * Accepts any input and yields Unit, because the block is empty; it fits call sites that need
     * a converter but have no result to produce.
     */
    val NoneMapper = build<Any, Unit> { }

    /**
     * Unwraps the stream held in the result envelope and copies its fields into a SignedStream.
     */
    val signedStreamResultDtoAndSignedStream = build<SignedStreamResultDto, SignedStream> {
        stream.run {
            SignedStream(
                id = id,
                duration = duration,
                type = type,
                url = url,
                source = source?.let { streamSourceDtoAndStreamSourceInfo.transform(it) },
                context = context
            )
        }
    }

    val streamSourceAndStreamRequest = build<StreamSource, StreamRequest> {
        // Used as the block's result, this when must cover every StreamSource constant, so adding
        // one stops compilation until it is mapped here.
        when (this) {
            StreamSource.ONLINE -> StreamRequest.ONLINE
            StreamSource.OFFLINE -> StreamRequest.OFFLINE
            StreamSource.PREVIEWS -> StreamRequest.PREVIEWS
        }
    }

    /**
     * Both sides are nullable: a null source gives a null token type, and each of the four
     * constants maps to exactly one StreamTokenInfo value.
     */
    val streamTokenDataAndStreamTokenRequestDto = build<StreamTokenSource?, StreamTokenInfo?> {
        when (this) {
            StreamTokenSource.NORMAL -> StreamTokenInfo.AUDIO_NORMAL
            StreamTokenSource.HIGH -> StreamTokenInfo.AUDIO_HIGH
            StreamTokenSource.LOW -> StreamTokenInfo.AUDIO_LOW
            StreamTokenSource.EBOOK -> StreamTokenInfo.E_BOOK
            null -> null
        }
    }

    val streamSourceDtoAndStreamSourceInfo = build<StreamSourceDto, StreamSourceInfo> {
        StreamSourceInfo(
            type = type,
            offset = offset
        )
    }

    /**
     * Builds a session from a fresh OAuth credential; the arguments are positional, so they must
     * follow AuthSession's constructor order.
     */
    val oauthCredentialDtoAndTokenData = build<OAuthCredentialDto, AuthSession> {
        AuthSession(
            accessToken,
            refreshToken,
            OffsetDateTime.now().plusSeconds(expiresIn.toLong()),
            userId
        )
    }

    /**
     * Renames the DTO's url to returnUrl and copies handle unchanged.
     */
    val partnerLoginContextDtoAndPartnerContext = build<PartnerLoginContextDto, PartnerContext> {
        PartnerContext(
            handle = handle,
            returnUrl = url
        )
    }

    /**
     * Combines a refresh response with the state kept from the previous session; userId is taken
     * from that source object, not from the response.
     */
    val oauthRefreshTokenDtoAndTokenData = build<AuthSessionSource, AuthSession> {
        AuthSession(
            refreshTokenDto.accessToken,
            // keeps the previous refresh token when the response carries none
            refreshTokenDto.refreshToken ?: refreshToken,
            OffsetDateTime.now().plusSeconds(refreshTokenDto.expiresIn.toLong()),
            userId
        )
    }

    /**
     * Reads the stored local date-time as UTC: a stored 10:00 becomes 10:00Z.
     */
    val progressDtoAndProgress = build<ProgressDto, Progress> {
        Progress(
            dateChanged = changed.dateTime.atOffset(ZoneOffset.UTC),
            stopPosition = stopPosition,
            id = id,
            entityId = entityId,
            entityType = entityType,
            positionSelector = positionSelector,
            positionType = positionType,
            positionRatio = positionRatio
        )
    }

    /**
     * Used when a progress record is first sent; unlike the update form it carries entityType and
     * entityId to identify the item.
     */
    val progressAndProgressCreate = build<Progress, ProgressCreateDto> {
        ProgressCreateDto(
            entityType = entityType,
            entityId = entityId,
            changed = LocalDateTimeDto(dateTime = dateChanged.withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime()),
            positionType = positionType,
            stopPosition = stopPosition,
            positionSelector = positionSelector,
            positionRatio = positionRatio
        )
    }

    /**
     * Same fields as the create form minus the entity identity, which the update request does not
     * carry; the same UTC conversion applies.
     */
    val progressAndProgressUpdate = build<Progress, ProgressUpdateDto> {
        ProgressUpdateDto(
            changed = LocalDateTimeDto(dateTime = dateChanged.withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime()),
            positionType = positionType,
            stopPosition = stopPosition,
            positionSelector = positionSelector,
            positionRatio = positionRatio
        )
    }

    /**
     * Keeps only the first progress in the collection and ignores the rest; an empty collection
     * gives null.
     */
    val progressCollectionResultDtoAndOptionalProgress = build<ProgressCollectionResultDto, Progress?> {
        progresses.firstOrNull()?.let { progressDtoAndProgress.transform(it) }
    }

    /**
     * Maps every entry in order; an empty collection gives an empty list.
     */
    val progressCollectionResultDtoAndProgressList = build<ProgressCollectionResultDto, List<Progress>> {
        progresses.map { progressDtoAndProgress.transform(it) }
    }

    val singleProgressResultDtoAndProgress = build<SingleProgressResultDto, Progress> {
        progressDtoAndProgress.transform(progress)
    }

    /**
     * Copies a playback or reading report field by field into the outgoing DTO, with no conversion
     * of any value.
     */
    val soundEventAndReportDto = build<Report, ReportDto> {
        ReportDto(
            action = action,
            version = version,
            time = time,
            userId = userId,
            deviceId = deviceId,
            offline = offline,
            entityType = entityType,
            entityId = entityId,
            speed = speed,
            startPosition = startPosition,
            stopPosition = stopPosition,
            totalLen = totalLen,
            timeConsumed = timeConsumed,
            readerPositionSelector = readerPositionSelector,
            readerPositionRatio = readerPositionRatio,
            sentTime = sentTime,
            shop = shop,
            preview = preview,
            context = context
        )
    }

    /**
     * The type string goes through ProductTypeParser. A missing releaseDate gives a null date.
     */
    val releaseDtoAndRelease = build<ReleaseDto, Release> {
        // mediaAvailableFrom is always null here and cover goes through widths, so entries without
        // a url are dropped before WidthFilter sees them.
        Release(
            id = id,
            title = title,
            type = ProductTypeParser(type),
            copyright = copyright,
            description = description,
            language = language,
            originalTitle = originalTitle,
            releaseDate = releaseDate?.date,
            mediaAvailableFrom = null,
            url = url,
            cover = widths(cover)
        )
    }

    /**
     * The note's summary becomes its title and its text becomes its description.
     */
    val releaseNoteDtoAndReleaseNote = build<ReleaseNoteDto, ReleaseNote> {
        ReleaseNote(
            id = id,
            title = summary,
            description = text
        )
    }

    val singleReleaseResultDtoAndRelease = build<SingleReleaseResultDto, Release> {
        releaseDtoAndRelease.transform(release)
    }

    /**
     * Keeps only id, duration and title from the track DTO.
     */
    val trackDtoAndTrack = build<TrackDto, Track> {
        Track(
            id = id,
            duration = duration,
            title = title
        )
    }

    /**
     * Public user data only, without email or image.
     */
    val userDtoAndUser = build<UserDto, User> {
        User(
            id = id,
            firstName = firstName,
            lastName = lastName,
            userName = userName
        )
    }

    /**
     * Includes account-only fields such as email, facebookAccessToken and the privateProfile flag.
     */
    val authorizedUserDto = build<AuthorizedUserDto, AuthorizedUser> {
        AuthorizedUser(
            id = id,
            firstName = firstName,
            lastName = lastName,
            userName = userName,
            email = email,
            facebookAccessToken = facebookAccessToken,
            imageUrl = imageUrl,
            privateProfile = privateProfile
        )
    }

    /**
     * Builds the outgoing patch; imageUrl is not part of it, so the image cannot change through
     * this converter.
     */
    val authorizedUserPatchDataAndAuthorizedUserUpdateDto = build<AuthorizedUserPatchData, AuthorizedUserUpdateDto> {
        AuthorizedUserUpdateDto(
            firstName = firstName,
            lastName = lastName,
            userName = userName,
            email = email,
            facebookAccessToken = facebookAccessToken,
            privateProfile = privateProfile
        )
    }

    /**
     * Renames expiryDate to endDate and nextBillingDate to nextRenewal; each date is null when the
     * DTO's date wrapper is null.
     */
    val planDtoAndSubscription = build<SubscriptionDto, Subscription> {
        Subscription(
            id = id,
            productId = productId,
            startDate = startDate?.dateTime,
            endDate = expiryDate?.dateTime,
            nextRenewal = nextBillingDate?.dateTime,
            state = state
        )
    }

    /**
     * Copies pricing and interval fields unchanged; surfaceId becomes surface.
     */
    val productDtoAndProduct = build<ProductDto, Product> {
        Product(
            id = id,
            name = name,
            description = description,
            surface = surfaceId,
            type = type,
            recurringPrice = recurringPrice,
            recurringInterval = recurringInterval,
            recurringIntervalUnit = recurringIntervalUnit,
            trialPrice = trialPrice,
            trialInterval = trialInterval,
            trialIntervalUnit = trialIntervalUnit,
            lockInterval = lockInterval,
            lockIntervalUnit = lockIntervalUnit
        )
    }

    /**
     * The target reference is always built. A source reference is built only when both source and
     * sourceType are present; if either is missing, source is null.
     */
    val userEventDtoAndUserEvent = build<UserEventDto, UserEvent> {
        UserEvent(
            eventId = id,
            eventTitle = title,
            created = created?.dateTime,
            actionId = actionId,
            target = EntityRef(id = target.id, type = targetType),
            source = source?.let { sourceDto -> sourceType?.let { type -> EntityRef(id = sourceDto.id, type = type) } }
        )
    }

    /**
     * Internal, used by rewardBalanceDtoAndRewardBalance.
     */
    internal val metricDtoAndMetric = build<MetricDto, Metric> {
        Metric(
            name = name,
            value = value
        )
    }

    /**
     * The nested metric is converted through metricDtoAndMetric, so it must be non-null in the
     * DTO.
     */
    internal val rewardBalanceDtoAndRewardBalance = build<RewardBalanceDto, RewardBalance> {
        RewardBalance(
            id = id,
            value = value,
            metric = metricDtoAndMetric.transform(metric)
        )
    }

    /**
     * The bio is left null here because bios are mapped on their own through
     * actorBioDtoAndActorBio; the image map goes through widths.
     */
    val actorDtoAndActor = build<ActorDto, Actor> {
        Actor(
            id = id,
            name = name,
            sortName = sortName,
            bio = null,
            image = widths(image)
        )
    }

    /**
     * Unwraps the actor from a single-result envelope.
     */
    val singleActorResultDtoAndActor = build<SingleActorResultDto, Actor> {
        actorDtoAndActor.transform(actor)
    }

    /**
     * A missing summary or content becomes an empty string, so the Bio never holds null text.
     */
    val actorBioDtoAndActorBio = build<ActorBioDto, Bio> {
        Bio(
            summary = summary.orEmpty(),
            content = content.orEmpty()
        )
    }

    /**
     * Keeps the actor's id and role in the entity, dropping name and sortName.
     */
    val propertyDtoAndEntityActorRef = build<EntityActorDto, EntityActorRef> {
        EntityActorRef(
            actorId = id,
            role = role
        )
    }

    /**
     * From the same DTO, builds a bare Actor with name and sortName but without role, bio or
     * image.
     */
    val propertyDtoAndActor = build<EntityActorDto, Actor> {
        Actor(
            id = id,
            name = name,
            sortName = sortName,
            bio = null,
            image = null
        )
    }

    /**
     * The image map is filtered through widths like the release cover and actor image.
     */
    val releaseGroupDtoAndReleaseGroup = build<ReleaseGroupDto, ReleaseGroup> {
        ReleaseGroup(
            id = id,
            name = name,
            description = description,
            image = widths(image)
        )
    }

    /**
     * Unwraps the group from a single-result envelope.
     */
    val singleReleaseGroupResultDtoAndReleaseGroup = build<SingleReleaseGroupResultDto, ReleaseGroup> {
        releaseGroupDtoAndReleaseGroup.transform(group)
    }

    /**
     * Flattens the nested image into imageUrl and caption, and renames link to url; image is read
     * directly, so the DTO must carry one.
     */
    val bannerDtoAndBanner = build<BannerDto, Banner> {
        Banner(
            id = id,
            imageUrl = image.url,
            caption = image.caption,
            title = title,
            url = link
        )
    }

    /**
     * Unwraps the banner from a single-result envelope.
     */
    val singleBannerResultDtoAndBanner = build<SingleBannerResultDto, Banner> {
        bannerDtoAndBanner.transform(banner)
    }

    /**
     * Copies playlist metadata without its tracks.
     */
    val playlistDtoAndPlaylist = build<PlaylistDto, Playlist> {
        Playlist(
            id = id,
            title = title,
            description = description,
            permission = permission,
            trackCount = trackCount,
            duration = duration,
            url = url
        )
    }

    /**
     * Each track id string is wrapped in an IdDto by stringAndIdDto; a null track list stays null,
     * and an empty list stays empty.
     */
    val playlistUpdateAndPlaylistUpdateDto = build<PlaylistUpdate, PlaylistUpdateDto> {
        PlaylistUpdateDto(
            title = title,
            tracks = tracks?.map { stringAndIdDto.transform(it) }
        )
    }

    /**
     * Keeps id and name only.
     */
    val radioProgramDtoAndRadioProgram = build<RadioProgramDto, RadioProgram> {
        RadioProgram(
            id = id,
            name = name
        )
    }

    val norleRelDtoAndNorleRel = build<NorleRelDto, NorleRel> {
        NorleRel(
            id = id,
            name = name
        )
    }

    /**
     * Reads the DTO's group field and converts it through norleRelDtoAndNorleRel.
     */
    val singleNorleRelResultDtoAndNorleRel = build<SingleNorleRelResultDto, NorleRel> {
        norleRelDtoAndNorleRel.transform(group)
    }

    /**
     * Copies a single rating, with its note, unchanged.
     */
    val ratingDtoAndRating = build<RatingDto, Rating> {
        Rating(
            id = id,
            entityId = entityId,
            entityType = entityType,
            value = value,
            note = note
        )
    }

    /**
     * Copies the aggregate value and total unchanged.
     */
    val aggregatedRatingDtoAndAggregatedRating = build<AggregatedRatingDto, AggregatedRating> {
        AggregatedRating(
            value = value,
            total = total
        )
    }

    /**
     * Wraps a bare id string; used for the track list of a playlist update.
     */
    val stringAndIdDto = build<String, IdDto> {
        IdDto(id = this)
    }

    /** Image urls by width, as WidthFilter reads them; entries without a url are left out. */
    private fun widths(image: Map<String, String?>?): Map<Int, String>? =
        image?.let { m -> WidthFilter().filterWidths(m.mapNotNull { (k, v) -> v?.let { k to it } }.toMap()) }

    /**
     * Arguments are positional, so reordering FavoriteStatus's constructor parameters of matching
     * types would swap values without a compile error.
     */
    val favoriteStatusDtoAndFavoriteStatus = build<FavoriteStatusDto, FavoriteStatus> {
        FavoriteStatus(entityId, entityType, favorited)
    }

    /**
     * The same positional rule holds for MigrationDataDto's productId, isRenewable and
     * isConfirmed.
     */
    val migrationDataAndMigrationDataDto = build<MigrationData, MigrationDataDto> {
        MigrationDataDto(productId, isRenewable, isConfirmed)
    }
}
