/*
 * Suspension frame for one coroutine. It holds the resumed result and the state label, and the
 * metadata lists two suspension points. On resume it calls MyBooksExpandedViewModel.syncFeature
 * with this frame, so the method continues from the label and saved fields.
 */
package mybooks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.presentation.mybooks.MyBooksExpandedViewModel",
        f = "MyBooksExpandedViewModel.kt",
        l = {177, 177},
        m = "fetchUserCredits"
)
public final class ExpandedFetchUserCredits extends ContinuationImpl {
    // state kept across the two suspension points
    public Object savedState;
    public Object savedValue;
    public Object result;
    public int label;
	public final MyBooksExpandedViewModel viewModel;
	
    public ExpandedFetchUserCredits(MyBooksExpandedViewModel viewModel, Continuation<? super ExpandedFetchUserCredits> completion) {
        super((Continuation) completion);
        this.viewModel = viewModel;
    }
	
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags this call as a resumption and leaves the state number in the low
        // bits.
        this.label |= Integer.MIN_VALUE;
        return viewModel.syncFeature(this);
    }
}
