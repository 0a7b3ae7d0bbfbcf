package app.connection

import android.content.Context
import android.content.SharedPreferences
import app.auth.AbstractApiClient
import app.media.model.AuthResult
import app.media.model.Biography
import app.profiles.AccountProfiles
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The device's profile settings; [storage] holds whether the onboarding is still to be shown, and
 * [apiClient]'s session is the profile in use.
 */
class ProfileRepository(
    val storage: OnboardingStorage,
    private val apiClient: AbstractApiClient<*>,
    private val accountProfiles: AccountProfiles,
) {

    /** The id of the profile the stored session belongs to; null while nobody is logged in. */
    fun currentUserId(): Flow<String?> = apiClient.userSource.get().flow.map { it?.userId }

    /** The profile in use, as the account's profile list has it; null while nobody is logged in or it is not listed. */
    fun observeProfile(): Flow<Biography?> =
        currentUserId().flatMapLatest { userId -> userId?.let(accountProfiles::observeProfile) ?: flowOf(null) }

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
