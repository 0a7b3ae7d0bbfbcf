/*
 * Backs a screen for editing one stored profile, chosen by the saved user_id argument. The
 * repository's profile flow feeds userProfile and the saved avatar id. An init-time fetch fills
 * the avatar list, which combines with any pending pick into the selected index. Saving and
 * deleting each post a busy flag around a repository call, then navigate on the main thread or
 * pass the error to handleError. Those flags gate the edit and delete permissions and, with avatar
 * loading, form isBusy.
 */
package carousel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.anyTrue
import app.livedata.merge
import app.media.model.Avatar
import app.media.model.ProfileType
import navigation2.ScreenNavigator
import app.profiles.ProfileViewData
import app.connection.ProfileRepository
import app.result.Result
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument
import Cc.AuthUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mapping.MediaMappers
import validation.AvatarFormState

class EditUserProfileViewModel(
    val router: ScreenNavigator,
    val repository: ProfileRepository,
    savedState: SavedStateHandle,
    val profileSource: AvatarFormState
): BaseViewModel() {
    var updateJob: Job? = null
    /** The delete job CarouselCreateHandler starts and checks. */
    var profileUpdater: Job? = null

    val userId = savedState.requireSavedArgument<String>("user_id")

     val profileResult: MutableLiveData<AvatarFormState.AvatarFormValue?> = MutableLiveData(null)

     val isDeleting: MutableLiveData<Boolean> = MutableLiveData(false)
     val isSaving: MutableLiveData<Boolean> = MutableLiveData(false)
     val isLoadingAvatars: MutableLiveData<Boolean> = MutableLiveData(false)

     val isBusy: LiveData<Boolean> = anyTrue(
        isDeleting,
        isSaving,
        isLoadingAvatars
    )

     /**
      * Null until the fetch in init finishes; selectedAvatarIndex emits nothing before then
      * because it filters nulls.
      */
     val avatars: MutableStateFlow<List<Avatar>?> = MutableStateFlow(null)
     val selectedAvatarId: MutableStateFlow<String?> = MutableStateFlow(null)
     /**
      * An avatar chosen but not yet saved; it takes priority over selectedAvatarId in both the
      * index and updateProfile.
      */
     val pendingAvatarId: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Pairs the position of the pending (else saved) avatar id with the list, or null when the id
     * is absent. With pending null, saved "b" and ids [a, b, c], it yields (1, [a, b, c]). Equal
     * pairs are dropped before reaching observers.
     */
    val selectedAvatarIndex: LiveData<Pair<Int?, List<Avatar>>> =
        combine(
            combine(pendingAvatarId, selectedAvatarId) { pending, selected ->
            pending ?: selected
        },
            avatars.filterNotNull(), transform = { avatarId, avatarList ->
                avatarList.find {
                    it.id == avatarId
                }?.let { avatarList.indexOf(it) } to avatarList
            }).distinctUntilChanged().asLiveData(Dispatchers.IO)

     val userProfile: LiveData<ProfileViewData>

    /**
     * True when the profile in use is the account's owner or this profile, and only while no save
     * is running.
     */
    val isLoadingProfile: MediatorLiveData<Boolean> =
        combine(
            repository.currentUserId(),
            ownerIdFlow().filterNotNull()) { sessionUser, currentUser ->
                sessionUser == currentUser || sessionUser == userId
        }.asLiveData(Dispatchers.IO).merge(isSaving) { currentUser, isSaving ->
            currentUser && !isSaving
        }

    /**
     * True only when this profile is neither the account's owner nor the profile in use, and no
     * delete is running.
     */
    val canDeleteProfile: MediatorLiveData<Boolean> =
        combine(
            repository.currentUserId(),
            ownerIdFlow().filterNotNull()) { sessionUser, currentUser ->
                userId != currentUser && userId != sessionUser
        }.asLiveData(Dispatchers.IO).merge(isDeleting) { notSessionUser, isDeleting ->
            // not current user...
            notSessionUser && !isDeleting
        }

     init {
         // Null profiles still pass through onEach, so they clear selectedAvatarId before being
         // filtered out of userProfile.
         userProfile = repository.observeProfile(userId).onEach {
             // keep the avatar saved on the profile as the selected one
             selectedAvatarId.value = it?.avatar?.id
         }.filterNotNull().map { MediaMappers.profileMapper(it, null) }.distinctUntilChanged().asLiveData(Dispatchers.IO)

         // Runs once per view model; postValue is used because this coroutine is off the main
         // thread.
         viewModelScope.launch(Dispatchers.IO) {
             try {
                 isLoadingAvatars.postValue(true)
                 when(val result = repository.fetchAvatars()) {
                     is Result.Success -> {
                         avatars.value = result.data
                     }
                     is Result.Error -> {
                         // empty the list on error
                         avatars.value = emptyList()
                         // The empty list still lets selectedAvatarIndex emit, as (null, []), so
                         // the screen is not left waiting.
                         handleError(result.error)
                     }
                 }
             } finally {
                 // Clears the flag whether the fetch succeeded, failed or was cancelled.
                 isLoadingAvatars.postValue(false)
             }
         }
     }

    /** The id of the account's owner profile, once the profiles are fetched. */
    private fun ownerIdFlow() = repository.observeProfiles().map { profiles ->
        profiles.find { it.profileType == ProfileType.OWNER }?.id
    }

    /** Saves the name with the avatar last picked (else the saved one), then goes back. */
    suspend fun updateProfile(username: String) {
        // Runs in the caller's coroutine rather than viewModelScope, so its lifetime is the
        // caller's.
        try {
            isSaving.postValue(true)
            when (val result = repository.updateProfile(userId, username, pendingAvatarId.value ?: selectedAvatarId.value)) {
                is Result.Success -> runOnMainThread { router.exit() }
                is Result.Error -> handleError(result.error)
            }
        } finally {
            // Reset in finally so isLoadingProfile can turn true again after any outcome.
            isSaving.postValue(false)
        }
    }

    fun onDeleteProfile() {
        // The job is tied to viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) { DeleteUserProfileJob(this@EditUserProfileViewModel).run() }
    }

    /**
     * Called from DeleteUserProfileJob as well as here; it forwards the error to BaseViewModel's
     * publishResult.
     */
    internal suspend fun handleError(error: AuthUser) = publishResult(error)
}
