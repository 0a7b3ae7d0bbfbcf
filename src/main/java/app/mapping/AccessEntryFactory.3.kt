package app.mapping

import app.actions.ActionFactory
import app.database.entity.ChapterEntity
import app.media.model.AccessProperties
import app.media.model.ReleaseFeature
import app.parsing.ImageDimensionsParser
import app.parsing.JsonParser
import no.rensavo.data.common.model.db.CollectionEntryProperties
import no.rensavo.data.common.model.db.OfflineAccessProperties
import no.rensavo.data.common.model.db.UserProfilesProperties
import no.rensavo.data.common.model.dto.ChapterDto
import sdk.logging.logErrorWithThrowable

object AccessEntryFactory {
    /**
     * Must be assigned before any offline or collection entry with properties is created. An
     * unassigned value surfaces as a logged failure and null properties, not as a crash.
     */
    lateinit var jsonParser: JsonParser

    lateinit var imageDimensionsParser: ImageDimensionsParser

    /**
     * Maps an access name to its feature. Names not listed, including `AccessNames.PROFILES`,
     * yield null. Properties only matter for the offline and collection kinds, and a missing or
     * unparsable properties string still produces the feature with null properties.
     */
    fun createAccessEntry(
        accessName: String,
        accessType: String,
        properties: String?,
        isDiscount: Boolean
    ): ReleaseFeature? =
        when (accessName) {
            AccessNames.FREE -> ReleaseFeature.OnlineAccess(isDiscount, accessType)
            AccessNames.PREVIEW -> ReleaseFeature.Preview(isDiscount, accessType)
            AccessNames.OFFLINE -> ReleaseFeature.OfflineAccess(
                isDiscount,
                accessType,
                fetchAccess<AccessProperties.OfflineAccessProps>(accessName, properties)
            )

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
            else -> null
        }

    // Parse failures are logged and yield null.
    private inline fun <reified T : AccessProperties> fetchAccess(
        accessName: String,
        properties: String?
    ): T? =
        properties?.let {
            // Everything thrown here is caught and logged, including Moshi parse errors and an
            // unassigned `jsonParser`, and the result becomes null. A null `properties` yields
            // null without logging. A parsed value of the wrong type is dropped by `as? T`, also
            // without logging.
            runCatching {
                // The call resolves to the non-generic overload below only because `it` is a
                // non-null String, which makes that overload the more specific match. Passing the
                // nullable `properties` here would call this function again and recurse.
                fetchAccess(accessName, it) as? T
            }.onFailure { throwable ->
                logErrorWithThrowable(
                    this,
                    throwable,
                    message = {
                        "Could not parse access properties $properties for \"$accessName\"."
                    }
                )
            }.getOrNull()
        }

    /**
     * Returns null for names with no properties shape. A JSON literal `null` also gives null,
     * because `fromJson` returns null and the `let` is skipped.
     */
    private fun fetchAccess(accessName: String, properties: String): Any? {
        return when (accessName) {
            AccessNames.PROFILES -> {
                jsonParser.moshi.adapter(UserProfilesProperties::class.java).fromJson(properties)?.let {
                    AccessProperties.ProfilesAccess(it.accountUsers, it.maxAccountUsers)
                }
            }
            AccessNames.OFFLINE -> {
                jsonParser.moshi.adapter(OfflineAccessProperties::class.java).fromJson(properties)?.let {
                    AccessProperties.OfflineAccessProps(it.expiryDate)
                }
            }
            // These four names share one properties shape, so each of their features carries only
            // the `inCollection` flag.
            AccessNames.FINISHED,
            AccessNames.BORROWING,
            AccessNames.FAVORITING,
            AccessNames.WISHLISTING -> {
                jsonParser.moshi.adapter(CollectionEntryProperties::class.java).fromJson(properties)?.let {
                    AccessProperties.CollectionAccess(it.inCollection)
                }
            }
            else -> null
        }
    }


    /**
     * These are matched exactly and case-sensitively against incoming names. Changing a value
     * stops that name from matching and makes it fall through to null.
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
    }


    /**
     * Object properties initialise in declaration order. A mapper built directly from another
     * property needs that property declared above it, while lambdas can read later ones once the
     * object is fully initialised.
     */
    val actorBioBuilder = ActionFactory.localMapper(ActorBioBuilder())
    val actorMapper = ActionFactory.localMapper(ActorMapper())
    val actorDtoConverter = ActionFactory.localMapper(ActorDtoConverter())
    /**
     * This reads `actorLinkListBuilder`, which is declared below. It is only safe if the lambda
     * does not run during initialisation of this object. `first()` throws NoSuchElementException
     * if the list mapper returns an empty list for the single item.
     */
    val releaseLinkMapBuilder =
        ActionFactory.remoteMapper {
            ReleaseLinkMapBuilder()(actorLinkListBuilder()(listOf(it)).first())
        }
    private val actorLinkListBuilder = ActionFactory.localMapper(ActorLinkListBuilder())
    val releaseCreditBuilder =
        ActionFactory.remoteMapper {
            ReleaseCreditBuilder()(it)
        }
    val norleRelMapper = ActionFactory.localMapper(NorleRelMapper())
    val bannerMapper = ActionFactory.localMapper(BannerMapper())
    private val linkTypeMapper = ActionFactory.localMapper(LinkTypeMapper())
    private val playbackTypeMapper = ActionFactory.localMapper(PlaybackTypeMapper())
    val imageMapMapper = ActionFactory.localMapper(ImageMapMapper())
    val releaseSummaryBuilder = ActionFactory.localMapper(ReleaseSummaryBuilder())
    /**
     * This wraps the item in a one-element list to reuse the list builder, then unwraps it.
     * `first()` throws if the builder filters the item out.
     */
    val releaseDetailBuilder =
        ActionFactory.remoteMapper {
            ReleaseDetailBuilder()(
                releaseSummaryBuilder()(listOf(it)).first()
            )
        }

    private val releaseActorRoleBuilder = ActionFactory.localMapper(ReleaseActorRoleBuilder())
    /**
     * This reads `artistPathMapper`, which is declared much further down, so it must not run
     * before the object finishes initialising. The role builder is applied to the path mapper
     * first, and the resulting function is then applied to the input.
     */
    val sectionListMapper =
        ActionFactory.remoteMapper {
            SectionListMapper()(
                artistPathMapper().invoke(
                    releaseActorRoleBuilder()
                )(it)
            )
        }
    val contentWithDetailsBuilder =
        ActionFactory.remoteMapper {
            ContentWithDetailsBuilder()(it)
        }
    val releaseCreditMapBuilder =
        ActionFactory.remoteMapper {
            ReleaseCreditMapBuilder()(it)
        }
    val episodeMapper = ActionFactory.localMapper(EpisodeMapper())
    private val downloadStatusAggregator = ActionFactory.localMapper(DownloadStatusAggregator())

    val trackMapper = ActionFactory.localMapper(TrackMapper())
    /**
     * `contributorPairMapper` is declared at the end of this object, so this lambda must only run
     * after initialisation. As above, the single-item list must come back non-empty for `first()`.
     */
    val releaseActorBuilder =
        ActionFactory.remoteMapper {
            ReleaseActorBuilder()(
                contributorPairMapper()(listOf(it)).first()
            )
        }
    val releaseContributorBuilder =
        ActionFactory.remoteMapper {
            ReleaseContributorBuilder()(it)
        }
    val releaseActorMapper = ActionFactory.localMapper(ReleaseActorMapper())
    val releaseNameBuilder =
        ActionFactory.remoteMapper {
            ReleaseNameBuilder()(it)
        }
    val releaseRatingBuilder =
        ActionFactory.remoteMapper {
            ReleaseRatingBuilder()(it)
        }
    private val contributorRoleMapper = ActionFactory.localMapper(ContributorRoleMapper())
    private val contributorRoleName = ActionFactory.localMapper(ContributorRoleName())
    private val releaseMapper2 = ActionFactory.localMapper(ReleaseMapper2())
    val contentMapper =
        ActionFactory.remoteMapper {
            ContentMapper()(it)
        }
    val artistImageMapper = ActionFactory.localMapper(ArtistImageMapper())
    val artistMapper = ActionFactory.remoteMapper { ArtistPathMapper()(it) }
    private val seriesSummaryMapper = ActionFactory.localMapper(SeriesSummaryMapper())
    val seriesDetailMapper =
        ActionFactory.remoteMapper {
            SeriesDetailMapper()(it)
        }
    val seriesMapper = ActionFactory.localMapper(SeriesMapper())
    val releaseGroupMapper = ActionFactory.localMapper(ReleaseGroupMapper())
    /**
     * Unlike the lambda-based remote mappers, this one receives an instance created once, when the
     * object initialises.
     */
    val userReleaseGroupMapper = ActionFactory.remoteMapper(UserReleaseGroupMapper())
    val releaseBundleBuilder = ActionFactory.remoteMapper(ReleaseBundleBuilder())
    private val releaseGroupPatchBuilder =
        ActionFactory.remoteMapper(
            ReleaseGroupPatchBuilder()
        )
    val norleRelWithItemsMapper =
        ActionFactory.remoteMapper(NorleRelWithItemsMapper())
    val bookmarkDtoMapper = ActionFactory.localMapper(BookmarkDtoMapper())
    private val bookmarkMutationWithLocalIdMapper =
        ActionFactory.remoteMapper(
            BookmarkMutationWithLocalIdMapper()
        )
    val bookmarkMutationMapper = ActionFactory.localMapper(BookmarkMutationMapper())
    private val mediaItemMapper = ActionFactory.remoteMapper(MediaItemMapper())
    private val trackMapper2 = ActionFactory.remoteMapper(TrackMapper2())
    private val trackSummaryMapper = ActionFactory.localMapper(TrackSummaryMapper())
    private val contentMapper2 = ActionFactory.localMapper(ContentMapper2())
    private val typedEntryMapper = ActionFactory.localMapper(TypedEntryMapper())
    val releaseTypeMapper = ActionFactory.localMapper(ReleaseTypeMapper())
    val ratingSummaryMapper = ActionFactory.remoteMapper(RatingSummaryMapper())
    private val releaseMapper = ActionFactory.remoteMapper { ReleaseMapper()(it) }

    val linkMapper =
        ActionFactory.localMapper(LinkMapper())

    private val durationMapper =
        ActionFactory.localMapper(DurationMapper())

    private val playbackPositionMapper =
        ActionFactory.localMapper(PlaybackPositionMapper())

    private val playbackMapper =
        ActionFactory.localMapper(PlaybackMapper())

    private val trackEbookBuilder =
        ActionFactory.localMapper(TrackEbookBuilder())

    val ratingDtoMapper =
        ActionFactory.localMapper(RatingDtoMapper())

    val ratingModelMapper =
        ActionFactory.localMapper(RatingModelMapper())

    val ratingEntityMapper =
        ActionFactory.localMapper(RatingEntityMapper())

    val playbackContextMapper = ActionFactory.localMapper(PlaybackContextMapper())

    val albumMapper =
        ActionFactory.remoteMapper { AlbumMapper()(it) }
    private val balanceMapper =
        ActionFactory.localMapper(BalanceMapper())
    private val currencyCodeMapper =
        ActionFactory.localMapper(CurrencyCodeMapper())
    private val playerStateMapper =
        ActionFactory.localMapper(PlayerStateMapper())
    private val sessionMapper =
        ActionFactory.localMapper(SessionMapper())
    val priceMapper =
        ActionFactory.remoteMapper { PriceMapper()(it) }
    val layoutSectionMapper =
        ActionFactory.remoteMapper { LayoutSectionMapper()(it) }
    val currencyPriceMapper =
        ActionFactory.localMapper(CurrencyPriceMapper())

    val artistPathMapper =
        ActionFactory.remoteMapper(ArtistPathMapper())

    private val pathSegmentMapper =
        ActionFactory.localMapper(PathSegmentMapper())

    val releaseLinkMapper =
        ActionFactory.remoteMapper {
            ReleaseLinkMapper()(it)
        }

    private val pairMapper =
        ActionFactory.localMapper(PairMapper())

    private val productTypeParser =
        ActionFactory.localMapper(ProductTypeParser())

    private val alternateRatingMapper =
        ActionFactory.localMapper(AlternateRatingMapper())

    private val optionalRatingMapper =
        ActionFactory.localMapper(OptionalRatingMapper())

    private val releaseAlternateBuilder = ActionFactory.remoteMapper(ReleaseAlternateBuilder())

    private val alternateTypeBuilder =
        ActionFactory.localMapper(AlternateTypeBuilder())

    private val imageTypeParser =
        ActionFactory.localMapper(ImageTypeParser())

    val bannerOverlayMapper =
        ActionFactory.remoteMapper(BannerOverlayMapper())

    private val overlayMediaMapper =
        ActionFactory.localMapper(OverlayMediaMapper())

    private val summaryMapper =
        ActionFactory.localMapper(SummaryMapper())

    private val formatMapper =
        ActionFactory.localMapper(FormatMapper())

    private val imageMapper =
        ActionFactory.localMapper(ImageMapper())

    private val featureWithIdMapper =
        ActionFactory.remoteMapper(FeatureWithIdMapper())

    private val featureEntityMapper =
        ActionFactory.localMapper(FeatureEntityMapper())

    private val featureMapper =
        ActionFactory.localMapper(FeatureMapper())

    private val accessTypeNameMapper =
        ActionFactory.localMapper(AccessTypeNameMapper())

    private val userFeatureMapper =
        ActionFactory.remoteMapper(UserFeatureMapper())

    private val collectionMapper =
        ActionFactory.localMapper(CollectionMapper())

    private val offlineStateMapper =
        ActionFactory.localMapper(OfflineStateMapper())

    private val eventToStateMapper =
        ActionFactory.localMapper(EventToStateMapper())

    val releaseRefBuilder =
        ActionFactory.remoteMapper(ReleaseRefBuilder())

    private val nonBlankStringMapper =
        ActionFactory.localMapper(NonBlankStringMapper())

    private val userProfileMapper =
        ActionFactory.remoteMapper(UserProfileMapper())

    private val profileDetailMapper =
        ActionFactory.remoteMapper(ProfileDetailMapper())

    private val profileTypeMapper =
        ActionFactory.localMapper(ProfileTypeMapper())

    private val downloadMapper =
        ActionFactory.remoteMapper(DownloadMapper())

    private val progressMapper =
        ActionFactory.localMapper(ProgressMapper())

    private val connectionStateMapper =
        ActionFactory.localMapper(ConnectionStateMapper())

    private val avatarMapper =
        ActionFactory.localMapper(AvatarMapper())

    private val errorTypeMapper =
        ActionFactory.localMapper(ErrorTypeMapper())

    private val profileMapper =
        ActionFactory.localMapper(ProfileMapper())

    private val playbackStateMapper =
        ActionFactory.remoteMapper(PlaybackStateMapper())

    // Builds a chapter entity of the given release from its DTO.
    private val chapterMapper =
        ActionFactory.remoteMapper(fun ChapterDto.(releaseId: String): ChapterEntity =
            ChapterEntity(
                releaseId,
                title,
                offset,
                description,
            )
        )

    /**
     * Being last, this is still uninitialised while every earlier initializer runs. It is read
     * only inside lambdas, which run later.
     */
    private val contributorPairMapper = ActionFactory.localMapper(ContributorPairMapper())

}
