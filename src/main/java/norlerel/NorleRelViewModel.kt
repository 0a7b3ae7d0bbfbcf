/*
 * Loads one group, using the id saved under banner_group_id. The store's observed group is exposed
 * as LiveData, while init starts a fetch on Dispatchers.IO and sets loading around it. Only fetch
 * errors are reported through publishResult; any other result is ignored here, so displayed data
 * comes from norleRelLiveData alone.
 */
package norlerel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.media.model.NorleRelBundle
import app.result.Result
import app.viewmodel.BaseViewModel
import banner.repository.NorleRelRepository
import controller.ControllerHolder
import app.viewmodel.requireSavedArgument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator

class NorleRelViewModel(
    val navigator: ScreenNavigator,
    private val norleRelSource: ControllerHolder,
    savedState: SavedStateHandle
) : BaseViewModel()
{
    /**
     * This cast throws if target is not a NorleRelRepository.
     */
    private val localSource            = (norleRelSource.target as NorleRelRepository).store
    private val norleRelId: String  = savedState.requireSavedArgument("banner_group_id")
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Null until the group is stored; an unchanged group is not passed on again.
     */
    val norleRelLiveData: LiveData<NorleRelBundle?> =
        localSource.observeNorleRel(norleRelId).distinctUntilChanged().asLiveData(Dispatchers.IO)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // postValue is used instead of setValue because this coroutine runs on
                // Dispatchers.IO, off the main thread.
                loading.postValue(true)
                val norleRelSource = norleRelSource.target as NorleRelRepository;
                when (val result = norleRelSource.fetchNorleRel(norleRelId)) {
                    is Result.Error -> publishResult(result.error)
                    else -> {}
                }
            } finally {
                // The finally block also runs when the fetch throws or the coroutine is cancelled,
                // so loading does not stay true.
                loading.postValue(false)
            }
        }
    }

}
