package app.connection

import android.content.Context
import android.content.SharedPreferences
import app.api.CommonApiCallHandler
import app.auth.AbstractApiClient
import app.database.entity.ImageEntity
import app.database.entity.UserProfileEntity
import app.mapping.UserProfileMapper
import app.media.model.AuthResult
import app.media.model.Avatar
import app.media.model.Biography
import app.media.model.Email
import app.media.model.EntityType
import app.media.model.Msisdn
import app.media.model.ProfileType
import app.profile.SettingsProvider
import app.result.Result
import app.runtime2.WidthFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import no.rensavo.data.common.model.dto.AvatarCollectionResultDto
import no.rensavo.data.common.model.dto.AvatarDto
import no.rensavo.data.common.model.dto.SingleUserResultDto
import no.rensavo.data.common.model.dto.UserProfilesCollectionResultDto
import user.ProfileLocalDataSource
import user.ProfileRemoteDataSource
import user.createUserProfile
import user.deleteUserProfile
import user.fetchAvatars
import user.fetchUserProfiles
import user.loadUserProfiles
import user.persistProfileAvatars
import user.persistUserProfiles
import user.updateUserProfile

/**
 * The device's profile settings; [storage] holds whether the onboarding is still to be shown, and
 * [apiClient]'s session is the profile in use. The account's profiles are fetched through
 * [remoteSource] and kept in the database ([localSource]), each with its avatar's images.
 */
class ProfileRepository(
    val storage: OnboardingStorage,
    private val apiClient: AbstractApiClient<*>,
    val localSource: ProfileLocalDataSource,
    private val remoteSource: ProfileRemoteDataSource,
    private val callHandler: CommonApiCallHandler,
    private val features: SettingsProvider,
) {

    /** Whether the account may have more profiles (its "profiles" feature); false until loaded. */
    val profileAddAllowed: Flow<Boolean> = features.observeProfiles()

    /** Set once the user asked not to be shown the profile selector again. */
    val selectorDismissed = MutableStateFlow(false)

    fun dismissSelector() {
        selectorDismissed.value = true
    }

    /** Loads the signed-in user's features, "profiles" among them. */
    suspend fun loadFeatures(): Result<Unit> = features.fetch()

    /** The profiles of the signed-in account as stored, each with its avatar. */
    fun observeProfiles(): Flow<List<Biography>> = currentUserId().filterNotNull().flatMapLatest { userId ->
        localSource.userProfileDao.observeProfiles(userId).flatMapLatest { profiles ->
            localSource.avatarDao.observeImagesByIds(profiles.map { it.userId }, EntityType.AVATAR).map { images ->
                profiles.map { profile -> toBiography(profile, images.filter { it.entityId == profile.userId }) }
            }
        }
    }

    /** The profile with [userId]; null while it is not stored. */
    fun observeProfile(userId: String): Flow<Biography?> = loadUserProfiles(flowOf(userId)).map { (profiles, avatars) ->
        profiles.find { it.userId == userId }?.let { toBiography(it, avatars) }
    }

    /**
     * Fetches the account's profiles and stores them with their avatars' images; the account's
     * owner (the profile of the "owner" type, else the signed-in one) is their master user.
     */
    suspend fun fetchAll(): Result<Unit> {
        val userId = apiClient.userSource.get().flow.value?.userId ?: return Result.Error(2, "Not logged in", null)
        return callHandler.performApiCall(transformer = { it: UserProfilesCollectionResultDto ->
            val master = it.users.find { user -> user.profileType == OWNER }?.id ?: userId
            localSource.persistUserProfiles(it.users.map { user -> UserProfileMapper(user, master) })
            localSource.persistProfileAvatars(it.users.associate { user -> user.id to images(user.id, user.avatar) })
        }) { remoteSource.fetchUserProfiles() }
    }

    suspend fun fetchAvatars(): Result<List<Avatar>> =
        callHandler.performApiCall(transformer = { it: AvatarCollectionResultDto ->
            it.avatars.map { avatar -> Avatar(avatar.id, images(avatar.id, avatar).associate { image -> image.width to image.url }) }
        }) { remoteSource.fetchAvatars() }

    /** Renames the profile and sets its avatar; the stored profile takes the backend's answer. */
    suspend fun updateProfile(userId: String, username: String, avatarId: String?): Result<Unit> =
        callHandler.performApiCall(transformer = { it: SingleUserResultDto -> store(it) }) {
            remoteSource.updateUserProfile(userId, username, avatarId)
        }

    /** Creates a profile of the account; a kid's profile is of the child type. */
    suspend fun createProfile(isKid: Boolean, username: String, avatarId: String?): Result<Unit> =
        callHandler.performApiCall(transformer = { it: SingleUserResultDto -> store(it) }) {
            remoteSource.createUserProfile(username, avatarId, isKid)
        }

    /** A delete answers without a body, so only the status tells the outcome; the stored row goes too. */
    suspend fun deleteProfile(userId: String): Result<Unit> {
        val response = try {
            remoteSource.deleteUserProfile(userId)
        } catch (e: java.io.IOException) {
            return Result.Error(app.error.NetworkError2(e.message, e))
        }
        if (!response.isSuccessful) return Result.Error(app.error.ApiError(response.code(), response.message()))
        localSource.userProfileDao.updateUserProfile(userId)
        return Result.Success(Unit)
    }

    /** Stores a created or changed profile under the signed-in profile's master user. */
    private suspend fun store(result: SingleUserResultDto) {
        val user = result.user
        val master = localSource.userProfileDao.getUserProfile(currentUserIdOrEmpty())?.masterUserId ?: currentUserIdOrEmpty()
        localSource.persistUserProfiles(listOf(UserProfileMapper(user, master)))
        localSource.persistProfileAvatars(mapOf(user.id to images(user.id, user.avatar)))
    }

    private fun currentUserIdOrEmpty() = apiClient.userSource.get().flow.value?.userId.orEmpty()

    private fun images(entityId: String, avatar: AvatarDto?) = WidthFilter().filterWidths(avatar?.image.orEmpty()).map { (width, url) ->
        ImageEntity(entityId, EntityType.AVATAR, width, url)
    }

    private fun toBiography(profile: UserProfileEntity, avatars: List<ImageEntity>) = Biography(
        id = profile.userId,
        name = profile.username,
        profileType = ProfileType.entries.find { it.name.equals(profile.profileType, ignoreCase = true) },
        avatar = profile.avatarId?.let { Avatar(it, avatars.associate { image -> image.width to image.url }.ifEmpty { null }) },
        email = profile.email?.let(::Email),
        msisdn = profile.msisdn?.let(::Msisdn),
    )

    /** The id of the profile the stored session belongs to; null while nobody is logged in. */
    fun currentUserId(): Flow<String?> = apiClient.userSource.get().flow.map { it?.userId }

    /** The profile in use, as stored; null while nobody is logged in or it is not stored. */
    fun observeProfile(): Flow<Biography?> =
        currentUserId().flatMapLatest { userId -> userId?.let(::observeProfile) ?: flowOf(null) }

    /**
     * Exchanges the current session's access token for a session of [targetUserId], a profile of
     * the same account; on success that session signs requests and is stored from now on.
     */
    suspend fun switchProfile(targetUserId: String): Result<AuthResult> {
        val holder = apiClient.authHolder
        val api = holder.get() ?: return Result.Error(2, "Authentication module is not configured", null)
        val accessToken = holder.store.current()?.accessToken
        return when (val result = withContext(Dispatchers.IO) { api.authenticateWithAccessToken(accessToken, targetUserId) }) {
            is Result.Success -> {
                holder.start(result.data, true)
                // The downloads kept on the device belong to the profile switched away from.
                Result.Success(AuthResult(result.data.userId, holder.hasDownloads()))
            }
            is Result.Error -> result
        }
    }

    /** Where the download set-up's state is kept: beside the onboarding flag. */
    val dataSource: OnboardingStorage get() = storage

    private companion object {
        const val OWNER = "owner"
    }

    /** The onboarding flag, kept in the app's shared preferences. */
    class OnboardingStorage(context: Context) {
        private val preferences: SharedPreferences =
            context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)

        /** True until the user has gone through the onboarding once. */
        fun shouldShowOnboarding(): Boolean = preferences.getBoolean(KEY_SHOW_ONBOARDING, true)

        /** Called once the user has gone through the onboarding. */
        fun setOnboardingShown() = preferences.edit().putBoolean(KEY_SHOW_ONBOARDING, false).apply()

        /** True once the download set-up offered after a login has been finished. */
        fun isCompleted(): Boolean = preferences.getBoolean(KEY_DOWNLOAD_SETUP_DONE, false)

        private companion object {
            const val KEY_SHOW_ONBOARDING = "show_onboarding"
            const val KEY_DOWNLOAD_SETUP_DONE = "download_setup_done"
        }
    }
}
