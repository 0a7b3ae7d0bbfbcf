package norlerel

import Ie.f_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.media.model.NorleRelBundle
import app.result.Result
import app.viewmodel.BaseViewModel
import b8.X_2
import banner.repository.NorleRelRepository
import banner.repository.norleRelTransform
import controller.ControllerHolder
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator

class NorleRelViewModel(
    private val router: ScreenNavigator,
    private val norleRelSource: ControllerHolder,
    savedState: SavedStateHandle
) : BaseViewModel()
{
    /**
     * This cast throws if target is not a NorleRelRepository.
     */
    private val localSource            = (norleRelSource.target as NorleRelRepository).store
    private val norleRelId: String  = requireSavedArgument(savedState, "banner_group_id")
    private val loading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * transformLatest cancels an unfinished transform whenever the DAO emits again, so only the
     * newest emission reaches the LiveData.
     */
    val norleRelLiveData: LiveData<NorleRelBundle> =
        f_2.f(
            f_2.f(localSource.bannerDao.observeNorleRel(norleRelId))
                .transformLatest(norleRelTransform(true, localSource, norleRelId))
        ).asLiveData(X_2.c)

    init {
        viewModelScope.launch(X_2.c) {
            try {
                loading.postValue(true)
                val norleRelSource = norleRelSource.target as NorleRelRepository;
                // Only Result.Error is acted on; any other result is dropped here.
                when (val result = norleRelSource.fetchNorleRel(norleRelId)) {
                    is Result.Error -> handleError(result.error)
                    else -> {}
                }
            } finally {
                // Runs in finally so loading clears even when the fetch throws or the coroutine is
                // cancelled.
                loading.postValue(false)
            }
        }
    }

}
