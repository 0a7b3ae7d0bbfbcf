/*
 * Suspension frame for one coroutine. It holds the resumed result, the state label and a LiveData
 * slot, and on resume it calls MyBooksExpandedViewModel.refresh with itself, so its label and
 * fields carry the state that method continues from.
 */
package mybooks;

import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.presentation.mybooks.MyBooksExpandedViewModel",
        f = "MyBooksExpandedViewModel.kt",
        l = {165},
        m = "fetchAllUserReleases"
)
public final class ExpandedFetchAllUserReleases extends ContinuationImpl {
    public MutableLiveData liveData;
    public Object result;
    public int label;
	public final MyBooksExpandedViewModel viewModel;
	
    public ExpandedFetchAllUserReleases(MyBooksExpandedViewModel viewModel, Continuation<? super ExpandedFetchAllUserReleases> completion) {
        super((Continuation) completion);
        this.viewModel = viewModel;
    }
	
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit so the called method can tell a resume from a fresh call, while the
        // low bits still hold the state.
        this.label |= Integer.MIN_VALUE;
        return viewModel.refresh(this);
    }
}
