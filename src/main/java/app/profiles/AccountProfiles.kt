package app.profiles

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.api.RangeFormatter
import app.error.ApiError
import app.error.NetworkError2
import app.media.model.Avatar
import app.media.model.Biography
import app.media.model.Email
import app.media.model.Msisdn
import app.media.model.ProfileType
import app.result.Result
import app.runtime2.ImagePresets
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import no.rensavo.data.common.model.dto.AvatarCollectionResultDto
import no.rensavo.data.common.model.dto.AvatarDto
import no.rensavo.data.common.model.dto.SingleUserResultDto
import no.rensavo.data.common.model.dto.UserFeaturesCollectionResultDto
import no.rensavo.data.common.model.dto.UserProfileDto
import no.rensavo.data.common.model.dto.UserProfilesCollectionResultDto
import no.rensavo.data.common.model.dto.UserProfilePatchDto

/**
 * The profiles of the signed-in account as the backend lists them (users?account_users), kept in
 * memory for the profile screens, and the avatars a profile can take.
 */
class AccountProfiles(
    private val api: ApiClient,
    private val callHandler: CommonApiCallHandler,
    private val imagePresets: ImagePresets,
) {
    private val profiles = MutableStateFlow<List<Biography>?>(null)

    /** Whether the account may have more profiles (its "profiles" feature); false until loaded. */
    val profileAddAllowed = MutableStateFlow(false)

    /** Set once the user asked not to be shown the profile selector again. */
    val selectorDismissed = MutableStateFlow(false)

    fun dismissSelector() {
        selectorDismissed.value = true
    }

    /** Emits once the first list has been fetched, then on every change. */
    fun observeProfiles(): Flow<List<Biography>> = profiles.filterNotNull()

    /** The profile with [userId]; null while it is not in the fetched list. */
    fun observeProfile(userId: String): Flow<Biography?> = profiles.map { list -> list?.find { it.id == userId } }

    suspend fun fetchAll(): Result<Unit> =
        callHandler.performApiCall(transformer = { it: UserProfilesCollectionResultDto ->
            profiles.value = it.users.map(::toBiography)
        }) { api.listUsers(true, RangeFormatter().formatRange(0, MAX_PROFILES, "users"), avatarSizes()) }

    suspend fun loadFeatures(): Result<Unit> =
        callHandler.performApiCall(transformer = { it: UserFeaturesCollectionResultDto ->
            profileAddAllowed.value = it.features.any { feature -> feature.name == "profiles" && feature.enabled }
        }) { api.getUserFeatures() }

    suspend fun fetchAvatars(): Result<List<Avatar>> =
        callHandler.performApiCall(transformer = { it: AvatarCollectionResultDto ->
            it.avatars.map(::toAvatar)
        }) { api.listAvatars(avatarSizes()) }

    /** Renames the profile and sets its avatar; the stored list takes the backend's answer. */
    suspend fun updateProfile(userId: String, username: String, avatarId: String?): Result<Unit> =
        callHandler.performApiCall(transformer = { it: SingleUserResultDto ->
            val updated = toBiography(it.user)
            profiles.update { list -> list?.map { profile -> if (profile.id == updated.id) updated else profile } }
        }) { api.updateUser(userId, UserProfilePatchDto(username, avatarId), avatarSizes()) }

    /** Creates a profile of the account; a kid's profile is of the child type. */
    suspend fun createProfile(isKid: Boolean, username: String, avatarId: String?): Result<Unit> =
        callHandler.performApiCall(transformer = { it: SingleUserResultDto ->
            val created = toBiography(it.user)
            profiles.update { list -> list.orEmpty() + created }
        }) {
            val profileType = if (isKid) ProfileType.CHILD else ProfileType.STANDARD
            api.createUser(UserProfilePatchDto(username, avatarId, profileType.name.lowercase()), avatarSizes())
        }

    /** A delete answers without a body, so only the status tells the outcome. */
    suspend fun deleteProfile(userId: String): Result<Unit> {
        val response = try {
            api.deleteUser(userId)
        } catch (e: IOException) {
            return Result.Error(NetworkError2(e.message, e))
        }
        if (!response.isSuccessful) return Result.Error(ApiError(response.code(), response.message()))
        profiles.update { list -> list?.filterNot { it.id == userId } }
        return Result.Success(Unit)
    }

    private fun avatarSizes() = imagePresets.formatSizes(ImagePresets.FeatureProperties.Circle)

    private fun toBiography(dto: UserProfileDto) = Biography(
        id = dto.id,
        name = dto.username,
        profileType = ProfileType.entries.find { it.name.equals(dto.profileType, ignoreCase = true) },
        avatar = dto.avatar?.let(::toAvatar),
        email = dto.email?.let(::Email),
        msisdn = dto.msisdn?.let(::Msisdn),
    )

    private fun toAvatar(dto: AvatarDto) =
        Avatar(dto.id, dto.image?.mapNotNull { (width, url) -> width.toIntOrNull()?.let { it to url } }?.toMap())

    private companion object {
        const val MAX_PROFILES = 50
    }
}
