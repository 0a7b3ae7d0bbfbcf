/*
 * Backs the playback speed picker. The constructor stores the PlaybackController2 and creates a
 * speed state flow and a LiveData. It then launches two jobs in viewModelScope:
 * ObserveSpeedChangesJob on the main dispatcher and GetPlaybackSpeedJob on the IO dispatcher. Both
 * start at once and are cancelled along with the view model's scope.
 */
package app.player;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.playback.PlaybackController2;
import app.viewmodel.BaseViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SpeedPickerViewModel extends BaseViewModel {
    public final PlaybackController2                        repository;
    public final MutableStateFlow<Float>                    state;
    public final MutableLiveData<Float>                     progress;

    public SpeedPickerViewModel(final PlaybackController2 repository) {
        super();
        this.repository = repository;
        // Starts as null, so readers must handle an absent speed.
        state = StateFlowKt.MutableStateFlow(null);
        progress = new MutableLiveData<>();
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        // The two launches are independent; neither waits for the other, so the order in which
        // they finish is not fixed.
        BuildersKt.launch(viewModelScope,
                 mainDispatcher,
                 CoroutineStart.DEFAULT,
                 new ObserveSpeedChangesJob(this));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this),
                 ioDispatcher,
                 CoroutineStart.DEFAULT,
                 new GetPlaybackSpeedJob(this));
    }
}
