/*
 * Backs a profile-creation screen. On construction it loads the avatar list in the background, and
 * avatars pairs that list with selectedAvatarUrl for the UI. Callers set selectedAvatarUrl, then
 * call createProfile, which sends the name, kid flag and selected URL to the repository. loading
 * and avatarsLoading track the two operations. A successful creation exits through the navigator,
 * a NetworkError2 fires event, and other errors go to publishResult.
 */
package addUserProfile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.error.NetworkError2
import app.livedata.anyTrue
import app.livedata.triggerUpdate
import app.media.model.Avatar
import app.connection.ProfileRepository
import app.result.Result
import app.viewmodel.BaseViewModel
import app.livedata.SingleLiveEvent
import navigation2.ScreenNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import validation.AvatarFormState

class AddUserProfileViewModel(
    private val router: ScreenNavigator,
    private val accounts: ProfileRepository,
    private val formState: AvatarFormState
) : BaseViewModel() {
    var createProfileJob: Job? = null

    val uiState = MutableLiveData<AvatarFormState.AvatarFormValue?>(null)

    val event = SingleLiveEvent<Unit>()
    val loading = MutableLiveData(false)
    val avatarsLoading = MutableLiveData(false)
    val isBusy = anyTrue(loading, avatarsLoading)


    private val avatarQuery = MutableStateFlow<List<Avatar>?>(null)
    val selectedAvatarUrl = MutableStateFlow<String?>(null)

    // Pairs the loaded avatars with the index of the selected one (null when none matches)
    val avatars = selectedAvatarUrl.combine(avatarQuery.filterNotNull()) { avatarUrl, avatars ->
        val index = avatars.firstOrNull {
            // Matches on id, so the selected URL must equal an avatar's id; for example, a URL
            // equal to the second of three ids gives index 1, and no match gives null.
            it.id == avatarUrl
        }?.let {
            avatars.indexOf(it)
        }
        // Identical consecutive pairs are dropped by distinctUntilChanged before reaching the
        // LiveData.
        index to avatars
    }.distinctUntilChanged().asLiveData(Dispatchers.IO)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                avatarsLoading.postValue(true)
                val result = accounts.fetchAvatars()
                when (result) {
                    is Result.Success -> avatarQuery.value = result.data
                    is Result.Error -> {
                        // An empty list rather than null lets avatars still emit past
                        // filterNotNull after a failed fetch.
                        avatarQuery.value = emptyList()
                        publishResult(result.error)
                    }
                }
            } finally {
                // Cleared in finally, so the flag resets even if the fetch throws or the scope is
                // cancelled.
                avatarsLoading.postValue(false)
            }
        }
    }

    suspend fun createProfile(userName: String, isKid: Boolean) {
        run {
            try {
                loading.postValue(true)
                // Read once at call time; null means no avatar was chosen and is passed on
                // unchanged.
                val avatarUrl = selectedAvatarUrl.value
                // Success leaves the screen, a NetworkError2 only fires event with no payload, and
                // any other error goes to publishResult.
                when (val result =
                    accounts.createProfile(isKid, userName, avatarUrl)) {
                    is Result.Success -> {
                        runOnMainThread { router.exit() }
                    }
                    is Result.Error -> when (result.error) {
                        is NetworkError2 -> event.triggerUpdate()
                        else -> publishResult(result.error)
                    }
                }
            } finally {
                // Cleared in finally, so a thrown error or cancellation never leaves loading stuck
                // true.
                loading.postValue(false)
            }
        }
    }
}
