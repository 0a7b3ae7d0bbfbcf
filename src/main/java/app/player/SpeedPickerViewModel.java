package app.player;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.viewmodel.BaseViewModel;

public final class SpeedPickerViewModel extends BaseViewModel {
    public final PlaybackController                         playbackController;
    public final e8.m0_2                                    state;
    public final MutableLiveData<Float>                     speed;

    public SpeedPickerViewModel(final PlaybackController playbackController) {
        super();
        this.playbackController = playbackController;
        // Fields are set before the jobs start, because both jobs receive this view model.
        state = e8.n0_2.a(null);
        speed = new MutableLiveData<>();
        b8.G_2 viewModelScope = ViewModelKt.getViewModelScope(this);
        b8.N0_2 mainDispatcher = b8.O0_2.a();
        i8.b_2 ioDispatcher = b8.X_2.c;
        // Both jobs run in viewModelScope, so they are cancelled when the view model is cleared.
        b8.f_2.b(viewModelScope,
                 I7.f_2.a_2.a_3.c(mainDispatcher, ioDispatcher),
                 null,
                 new ObserveSpeedChangesJob(this, null),
                 2);
        // The speed is read on the io dispatcher.
        b8.f_2.b(ViewModelKt.getViewModelScope(this),
                 ioDispatcher,
                 null,
                 new GetPlaybackSpeedJob(this, null),
                 2);
    }
}
