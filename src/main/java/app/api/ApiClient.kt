/*
 * Declares the service's HTTP endpoints as a Retrofit interface. Retrofit generates the
 * implementation and resolves each relative path against its configured base URL. Every call
 * suspends and returns the raw Response, so callers check status, headers and body themselves.
 * Reads page through a Range header string, image-bearing reads name the wanted widths in an
 * X-…-Sizes header, and X-Include asks the server to embed related records. Library writes carry
 * X-Base-Change, the change id they were made against, plus X-Change-Timestamp, and getUserChanges
 * and headUserChanges read that change stream.
 */
package app.api

import no.rensavo.data.common.model.dto.ActorsCollectionResultDto
import no.rensavo.data.common.model.dto.AvatarCollectionResultDto
import no.rensavo.data.common.model.dto.BalanceCollectionResultDto
import no.rensavo.data.common.model.dto.BookmarkCollectionResultDto
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import no.rensavo.data.common.model.dto.ChangeCollectionResultDto
import no.rensavo.data.common.model.dto.ChargeBodyDto
import no.rensavo.data.common.model.dto.CollectionRatingResultDto
import no.rensavo.data.common.model.dto.EmailDto
import no.rensavo.data.common.model.dto.MsisdnDto
import no.rensavo.data.common.model.dto.ProgressCollectionResultDto
import no.rensavo.data.common.model.dto.RatingCreateDto
import no.rensavo.data.common.model.dto.RatingUpdateDto
import no.rensavo.data.common.model.dto.ReleaseFeaturesCollectionResultDto
import no.rensavo.data.common.model.dto.ReleaseGroupPatchDto
import no.rensavo.data.common.model.dto.ReleaseGroupsCollectionResultDto
import no.rensavo.data.common.model.dto.ReleaseIdDto
import no.rensavo.data.common.model.dto.ReleaseMutationDto
import no.rensavo.data.common.model.dto.ReleasesAlternateCollectionResultDto
import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto
import no.rensavo.data.common.model.dto.ReleasesIdCollectionResultDto
import no.rensavo.data.common.model.dto.SeriesCollectionResultDto
import no.rensavo.data.common.model.dto.SingleActorBioDto
import no.rensavo.data.common.model.dto.SingleActorResultDto
import no.rensavo.data.common.model.dto.SingleNorleRelResultDto
import no.rensavo.data.common.model.dto.SingleBookmarkResultDto
import no.rensavo.data.common.model.dto.SingleLayoutResultDto
import no.rensavo.data.common.model.dto.SingleRatingResultDto
import no.rensavo.data.common.model.dto.SingleReleaseGroupPatchDto
import no.rensavo.data.common.model.dto.SingleReleaseGroupResultDto
import no.rensavo.data.common.model.dto.SingleReleaseResultDto
import no.rensavo.data.common.model.dto.SingleSeriesResultDto
import no.rensavo.data.common.model.dto.SingleTrackResultDto
import no.rensavo.data.common.model.dto.SingleUserResultDto
import no.rensavo.data.common.model.dto.UserFeaturesCollectionResultDto
import no.rensavo.data.common.model.dto.UserProfilePatchDto
import no.rensavo.data.common.model.dto.UserProfilesCollectionResultDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiClient {

    @GET("layouts/home")
    suspend fun getHomeLayout(): Response<SingleLayoutResultDto>

    @GET("progresses")
    suspend fun listProgresses(): Response<ProgressCollectionResultDto>

    /**
     * Same path as listProgresses, narrowed to one entity by two query values and paged by Range,
     * so one entity's progress can be read without fetching the whole collection.
     */
    @GET("progresses")
    suspend fun listProgressesByEntity(
        @Query("entity_type") entityType: String,
        @Query("entity_id") entityId: String,
        @Header("Range") range: String
    ): Response<ProgressCollectionResultDto>

    /**
     * Unit as the body type means only status and headers are used; Retrofit decodes no body for
     * it.
     */
    @DELETE("users/{userId}")
    suspend fun deleteUser(@Path("userId") userId: String): Response<Unit>

    /**
     * Unfiltered call on the features path; listFeatures and getReleaseAccess hit the same path
     * with entity and name filters.
     */
    @GET("features")
    suspend fun getUserFeatures(): Response<UserFeaturesCollectionResultDto>

    /**
     * The path is a banner group while the identifier keeps the name norleRelId;
     * listReleasesByNorleRel passes the same id as banner_group_id.
     */
    @GET("banners/groups/{norleRelId}")
    suspend fun getNorleRel(
        @Path("norleRelId") norleRelId: String,
        @Header("X-Banner-Image-Sizes") preferredImageWidths: String
    ): Response<SingleNorleRelResultDto>

    // --- User Profiles ---
    @GET("users")
    suspend fun listUsers(
        @Query("account_users") isAccountUser: Boolean,
        @Header("Range") range: String,
        @Header("X-Avatar-Image-Sizes") preferredImageWidth: String
    ): Response<UserProfilesCollectionResultDto>

    /**
     * Shares the users path and POST method with registerUser; only the body type differs, a
     * profile here and an MsisdnDto there.
     */
    @POST("users")
    suspend fun createUser(
        @Body user: UserProfilePatchDto,
        @Header("X-Avatar-Image-Sizes") preferredImageWidth: String
    ): Response<SingleUserResultDto>

    /**
     * PATCH sends only the fields set in changes; the avatar size header shapes the image data in
     * the returned user.
     */
    @PATCH("users/{userId}")
    suspend fun updateUser(
        @Path("userId") userId: String,
        @Body changes: UserProfilePatchDto,
        @Header("X-Avatar-Image-Sizes") preferredImageWidth: String
    ): Response<SingleUserResultDto>

    // --- Authentication ---
    @POST("codes")
    suspend fun requestCode(@Body msisdn: MsisdnDto): Response<ResponseBody>

    /**
     * Same endpoint as createUser; sending only a phone number makes this the sign-up step that
     * follows requestCode in the authentication group.
     */
    @POST("users")
    suspend fun registerUser(@Body msisdn: MsisdnDto): Response<ResponseBody>

    // --- Avatars ---
    @GET("avatars")
    suspend fun listAvatars(
        @Header("X-Avatar-Image-Sizes") preferredImageWidth: String
    ): Response<AvatarCollectionResultDto>

    /**
     * Attaches an email credential to an existing user, so userId must already exist on the
     * server.
     */
    @POST("users/{userId}/credentials")
    suspend fun createUserCredentials(
        @Path("userId") userId: String,
        @Body email: EmailDto
    ): Response<ResponseBody>

    // --- Bookmarks ---
    @POST("bookmarks")
    suspend fun createBookmark(
        @Body bookmark: BookmarkMutationDto,
        @Header("X-Base-Change") baseChangeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<SingleBookmarkResultDto>

    /**
     * Like createBookmark, this passes the change id the client last knew; the server compares it
     * with its own history before applying the delete.
     */
    @DELETE("bookmarks/{bookmarkId}")
    suspend fun deleteBookmark(
        @Path("bookmarkId") bookmarkId: String,
        @Header("X-Base-Change") baseChangeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<ResponseBody>

    // --- Artists ---
    @GET("artists")
    suspend fun searchArtists(
        @Query("query") searchString: String,
        @Header("Range") range: String,
        @Header("X-Artist-Image-Sizes") preferredImageWidth: String
    ): Response<ActorsCollectionResultDto>

    /**
     * The width header controls which artist image sizes the result carries; getArtistBio fetches
     * the text separately without it.
     */
    @GET("artists/{actorId}")
    suspend fun getArtist(
        @Path("actorId") actorId: String,
        @Header("X-Artist-Image-Sizes") preferredImageWidth: String
    ): Response<SingleActorResultDto>

    /**
     * No image header here because the bio result is text only.
     */
    @GET("artists/{actorId}/bio")
    suspend fun getArtistBio(@Path("actorId") actorId: String): Response<SingleActorBioDto>

    /**
     * Same path as getActorTopReleases, but this variant also asks for cover sizes.
     */
    @GET("artists/{actorId}/releases/top")
    suspend fun listTopReleasesByArtist(
        @Path("actorId") actorId: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidth: String
    ): Response<ReleasesCollectionResultDto>

    // --- Tracks ---
    @GET("tracks/{trackId}")
    @Headers("X-Include: release")
    suspend fun getTrack(@Path("trackId") trackId: String): Response<SingleTrackResultDto>

    /**
     * Bookmarks are read per release and cover all its tracks; Range pages through them.
     */
    @GET("releases/{releaseId}/tracks/bookmarks")
    suspend fun listReleaseTrackBookmarks(
        @Path("releaseId") releaseId: String,
        @Header("Range") range: String
    ): Response<BookmarkCollectionResultDto>

    // --- Releases ---

    @GET("releases")
    suspend fun listRatedReleases(
        @Query("rated_by") ratedByUserId: String,
        @Header("Range") range: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String
    ): Response<ReleasesCollectionResultDto>

    /**
     * X-Include is a parameter here, unlike getTrack's fixed header, so callers choose which
     * related records are embedded.
     */
    @GET("releases/{releaseId}")
    suspend fun getRelease(
        @Path("releaseId") releaseId: String,
        @Header("X-Release-Cover-Sizes") preferredCoverWidth: String,
        @Header("X-Include") include: String
    ): Response<SingleReleaseResultDto>

    /**
     * A fixed response_type=id query sits inside the path, and Retrofit appends release_ids after
     * it, so the server answers with ids only, restricted to the given releases.
     */
    @GET("releases/groups/{groupAlias}/releases?response_type=id")
    suspend fun listReleaseIdsInGroup(
        @Path("groupAlias") groupAlias: String,
        @Query("release_ids") releaseIds: String
    ): Response<ReleasesIdCollectionResultDto>

    /**
     * The fixed ns=isbn query makes the server read the path segment as an ISBN instead of a
     * release id; Retrofit encodes the value into the path.
     */
    @GET("releases/{isbn}?ns=isbn")
    suspend fun getReleaseByIsbn(
        @Path("isbn") isbn: String
    ): Response<SingleReleaseResultDto>

    /**
     * Creating a group is a library change, so it carries the base change id and timestamp like
     * the other group mutations.
     */
    @POST("releases/groups")
    suspend fun createReleaseGroup(
        @Body releaseGroup: ReleaseGroupPatchDto,
        @Header("X-Base-Change") baseChangeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<SingleReleaseGroupResultDto>

    /**
     * groupId is an id here, while listGroupReleases and listReleaseIdsInGroup take an alias in
     * the same path position.
     */
    @GET("releases/groups/{groupId}")
    suspend fun getReleaseGroup(
        @Path("groupId") groupId: String,
        @Header("X-Release-Cover-Sizes") preferredCoverWidth: String
    ): Response<SingleReleaseGroupResultDto>

    /**
     * Returns a patch-specific DTO rather than SingleReleaseGroupResultDto, so the reply shape
     * differs from createReleaseGroup and getReleaseGroup.
     */
    @PATCH("releases/groups/{groupId}")
    suspend fun patchReleaseGroup(
        @Path("groupId") groupId: String,
        @Body changes: ReleaseGroupPatchDto,
        @Header("X-Base-Change") baseChangeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<SingleReleaseGroupPatchDto>

    /**
     * Unit result: a successful delete is judged from the status code alone.
     */
    @DELETE("releases/groups/{releaseGroupId}")
    suspend fun deleteReleaseGroup(
        @Path("releaseGroupId") releaseGroupId: String,
        @Header("X-Base-Change") baseChangeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<Unit>

    /**
     * The fixed X-Include header makes every returned group embed its releases, so one paged call
     * lists the user's groups with their contents.
     */
    @GET("users/{userId}/releases/groups")
    @Headers("X-Include: group-releases")
    suspend fun listGroupReleasesByUser(
        @Path("userId") userId: String,
        @Header("Range") rangeHeader: String,
        @Header("X-Release-Cover-Sizes") coverHeader: String
    ): Response<ReleaseGroupsCollectionResultDto>

    /**
     * Same path as getGroupReleases; this variant adds cover sizes, and both filter by
     * release_group_id.
     */
    @GET("releases")
    suspend fun listReleasesByReleaseGroup(
        @Query("release_group_id") releaseGroupId: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String,
        @Header("Range") range: String
    ): Response<ReleasesCollectionResultDto>

    /**
     * Filters releases by the banner group id; the parameter order puts the cover header before
     * Range.
     */
    @GET("releases")
    suspend fun listReleasesByNorleRel(
        @Query("banner_group_id") norleRelId: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String,
        @Header("Range") range: String
    ): Response<ReleasesCollectionResultDto>

    /**
     * entity_type is a single string, so several types have to be combined by the caller before
     * the call.
     */
    @GET("features")
    suspend fun listFeatures(
        @Query("entity_id") entityId: String,
        @Query("name") featureName: String,
        @Query("entity_type") entityTypes: String
    ): Response<ReleaseFeaturesCollectionResultDto>

    /**
     * Free-text search; searchArtists and searchSeries use the same query plus Range pattern on
     * their own paths.
     */
    @GET("releases")
    suspend fun searchReleases(
        @Query("query") searchString: String,
        @Header("Range") range: String,
        @Header("X-Release-Cover-Sizes") preferredCoverWidth: String
    ): Response<ReleasesCollectionResultDto>

    /**
     * Both releaseNumberRange and range may be null; Retrofit leaves out a query parameter or
     * header whose value is null, so a null gives an unfiltered or unpaged request.
     */
    @GET("releases")
    suspend fun listReleasesBySeries(
        @Query("series_id") seriesId: String,
        @Query("release_number") releaseNumberRange: String?,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String,
        @Header("Range") range: String?
    ): Response<ReleasesCollectionResultDto>

    /**
     * Pages through one release's ratings; listRatings reaches ratings by entity id and type
     * instead.
     */
    @GET("releases/{releaseId}/ratings")
    suspend fun listReleaseRatings(
        @Path("releaseId") releaseId: String,
        @Header("Range") range: String
    ): Response<CollectionRatingResultDto>

    /**
     * The body wraps the single release id; the reply body is returned raw, not decoded into a
     * DTO.
     */
    @POST("releases/groups/{groupId}/releases")
    suspend fun addReleaseToGroup(
        @Path("groupId") groupId: String,
        @Body releaseId: ReleaseIdDto,
        @Header("X-Base-Change") baseChangeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<ResponseBody>

    /**
     * The include value is sent as given, so callers pick the embedded records per request.
     */
    @GET("releases/groups/{groupAlias}/releases")
    suspend fun listGroupReleases(
        @Path("groupAlias") groupAlias: String,
        @Header("Range") range: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String,
        @Header("X-Include") include: String
    ): Response<ReleasesCollectionResultDto>

    /**
     * Sends a full mutation DTO; patchRelease uses the same path but carries the finished flag as
     * a query value and no body.
     */
    @PATCH("releases/{releaseId}")
    suspend fun updateRelease(
        @Path("releaseId") releaseId: String,
        @Body body: ReleaseMutationDto,
        @Header("X-Base-Change") baseChangeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<Unit>

    /**
     * Same path as getRecommendedReleases; only this variant asks for cover sizes.
     */
    @GET("releases/{releaseId}/recommended/releases")
    suspend fun listRecommendedReleases(
        @Path("releaseId") releaseId: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String
    ): Response<ReleasesCollectionResultDto>

    /**
     * Two path segments identify the membership to remove; the release itself is not deleted.
     */
    @DELETE("releases/groups/{groupId}/releases/{releaseId}")
    suspend fun deleteReleaseFromGroup(
        @Path("groupId") groupId: String,
        @Path("releaseId") releaseId: String,
        @Header("X-Base-Change") baseChangeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<ResponseBody>

    @GET("releases/{id}/alternates")
    suspend fun getReleaseAlternatesById(
        @Path("id") releaseId: String
    ): Response<ReleasesAlternateCollectionResultDto>

    /**
     * Same path as getRelatedReleases, plus cover sizes.
     */
    @GET("releases/{releaseId}/related/releases")
    suspend fun listRelatedReleases(
        @Path("releaseId") releaseId: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String
    ): Response<ReleasesCollectionResultDto>

    /**
     * Same path as getFavoriteReleases, plus cover sizes.
     */
    @GET("users/{userId}/favourites/releases")
    suspend fun listUserFavouriteReleases(
        @Path("userId") userId: String,
        @Header("Range") range: String,
        @Header("X-Release-Cover-Sizes") preferredCoverWidth: String
    ): Response<ReleasesCollectionResultDto>

    // --- Ratings ---

    @PATCH("ratings/{ratingId}")
    suspend fun updateRating(
        @Path("ratingId") ratingId: String,
        @Body body: RatingUpdateDto,
        @Header("X-Base-Change") baseChangeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<SingleRatingResultDto>

    /**
     * A new rating is a library change, so it carries the base change id like updateRating.
     */
    @POST("ratings")
    suspend fun createRating(
        @Body rating: RatingCreateDto,
        @Header("X-Base-Change") baseChangeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<SingleRatingResultDto>

    /**
     * The parameters have no Range header, so the server decides how many ratings are returned.
     */
    @GET("ratings")
    suspend fun listRatings(
        @Query("entity_id") entityId: String,
        @Query("entity_type") entityType: String,
    ): Response<CollectionRatingResultDto>

    // --- Changes & Series ---

    @GET("users/{userId}/changes")
    suspend fun getUserChanges(
        @Path("userId") userId: String,
        @Query("base_change_id") baseChangeId: String
    ): Response<ChangeCollectionResultDto>

    /**
     * A HEAD request gets headers only, so Void is the body type and callers read status and
     * headers.
     */
    @HEAD("users/{userId}/changes")
    suspend fun headUserChanges(
        @Path("userId") userId: String
    ): Response<Void>

    /**
     * Series images use their own X-Series-Image-Sizes header, named preferredCoverWidth here.
     */
    @GET("series")
    suspend fun searchSeries(
        @Query("query") searchString: String,
        @Header("Range") range: String,
        @Header("X-Series-Image-Sizes") preferredCoverWidth: String
    ): Response<SeriesCollectionResultDto>

    /**
     * Fetches one series; listReleasesBySeries and getSeriesReleases list its releases.
     */
    @GET("series/{seriesId}")
    suspend fun getSeries(
        @Path("seriesId") seriesId: String,
        @Header("X-Series-Image-Sizes") preferredCoverWidth: String
    ): Response<SingleSeriesResultDto>

    // --- User Balance ---

    @GET("users/{userId}/balances")
    suspend fun getUserBalances(
        @Path("userId") userId: String
    ): Response<BalanceCollectionResultDto>

    // --- Charges ---

    @POST("charges")
    suspend fun createCharge(
        @Body charge: ChargeBodyDto
    ): Response<ResponseBody>

    @HEAD
    suspend fun headUrl(
        @Url streamUrl: String
    ): Response<Void>

    // --- The release repository's lists (BeatReleaseRepository) ---

    @GET("artists/{actorId}/releases/top")
    suspend fun getActorTopReleases(@Path("actorId") actorId: String): Response<ReleasesCollectionResultDto>

    /** The user's list [alias] (borrowed, finished, purchased, played, wishlist), [include] embedded. */
    @GET("releases/groups/{alias}/releases")
    suspend fun getUserList(
        @Path("alias") alias: String,
        @Header("X-Include") include: String?,
        @Header("Range") range: String
    ): Response<ReleasesCollectionResultDto>

    /**
     * Same endpoint as listUserFavouriteReleases without the cover header, so no preferred sizes
     * are sent.
     */
    @GET("users/{userId}/favourites/releases")
    suspend fun getFavoriteReleases(@Path("userId") userId: String, @Header("Range") range: String): Response<ReleasesCollectionResultDto>

    /**
     * Same query as listRatedReleases without the cover header.
     */
    @GET("releases")
    suspend fun getReviewedReleases(@Query("rated_by") userId: String, @Header("Range") range: String): Response<ReleasesCollectionResultDto>

    /**
     * Without the cover header the server picks which images to return.
     */
    @GET("releases/{releaseId}/related/releases")
    suspend fun getRelatedReleases(@Path("releaseId") releaseId: String): Response<ReleasesCollectionResultDto>

    /**
     * Variant of listRecommendedReleases without preferred sizes.
     */
    @GET("releases/{releaseId}/recommended/releases")
    suspend fun getRecommendedReleases(@Path("releaseId") releaseId: String): Response<ReleasesCollectionResultDto>

    /**
     * Variant of listReleasesByReleaseGroup without preferred sizes.
     */
    @GET("releases")
    suspend fun getGroupReleases(@Query("release_group_id") groupId: String, @Header("Range") range: String): Response<ReleasesCollectionResultDto>

    /**
     * Filters releases by author_id, a filter that none of the variants with image headers
     * provide.
     */
    @GET("releases")
    suspend fun getAuthorReleases(@Query("author_id") authorId: String, @Header("Range") range: String): Response<ReleasesCollectionResultDto>

    /**
     * Variant of listReleasesBySeries with a required Range and no release-number filter.
     */
    @GET("releases")
    suspend fun getSeriesReleases(@Query("series_id") seriesId: String, @Header("Range") range: String): Response<ReleasesCollectionResultDto>

    /** The user's access (features) to the releases [releaseIds] (comma-separated), of the kinds [names]. */
    @GET("features?entity_type=release")
    suspend fun getReleaseAccess(
        @Query("entity_id") releaseIds: String,
        @Query("name") names: List<String>
    ): Response<ReleaseFeaturesCollectionResultDto>

    /** Marks the release finished or not on the library version [baseChangeId]; the answer carries the new one. */
    @PATCH("releases/{releaseId}")
    suspend fun patchRelease(
        @Path("releaseId") releaseId: String,
        @Query("finished") finished: Boolean,
        @Header("X-Base-Change") baseChangeId: Long,
        @Header("X-Change-Timestamp") timestamp: java.time.OffsetDateTime
    ): Response<Unit>
}
