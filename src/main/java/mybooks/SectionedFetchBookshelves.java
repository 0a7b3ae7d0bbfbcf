/*
 * Suspension frame for one coroutine. It holds the resumed result, the state label and a LiveData
 * slot, and on resume it re-enters ContentViewModel.fetchBanner with itself, so that method
 * continues from the state stored here.
 */
package mybooks;

import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.presentation.mybooks.MyBooksSectionedViewModel",
        f = "MyBooksSectionedViewModel.kt",
        l = {213},
        m = "fetchBookshelves"
)
public final class SectionedFetchBookshelves extends ContinuationImpl {
    public MutableLiveData liveData;
    public Object result;
    public int label;
	public final ContentViewModel viewModel;
	
    public SectionedFetchBookshelves(ContentViewModel viewModel, Continuation<? super SectionedFetchBookshelves> completion) {
        super((Continuation) completion);
        this.viewModel = viewModel;
    }
	
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags a resume through the sign bit, while the low bits keep the state value.
        this.label |= Integer.MIN_VALUE;
        return viewModel.fetchBanner(this);
    }
}
