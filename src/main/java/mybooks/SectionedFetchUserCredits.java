/*
 * Suspension frame for one coroutine. It holds the resumed result and the state label, and the
 * metadata lists two suspension points. On resume it calls ContentViewModel.fetchItems with this
 * frame, so the method continues from the label and the saved fields.
 */
package mybooks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.presentation.mybooks.MyBooksSectionedViewModel",
        f = "MyBooksSectionedViewModel.kt",
        l = {224, 224},
        m = "fetchUserCredits"
)
public final class SectionedFetchUserCredits extends ContinuationImpl {
    // state kept across the two suspension points
    public Object savedState;
    public Object savedValue;
    public Object result;
    public int label;
	public final ContentViewModel viewModel;
	
    public SectionedFetchUserCredits(ContentViewModel viewModel, Continuation<? super SectionedFetchUserCredits> completion) {
        super((Continuation) completion);
        this.viewModel = viewModel;
    }
	
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit signals a resume to the called method, and the state remains in the
        // low bits.
        this.label |= Integer.MIN_VALUE;
        return viewModel.fetchItems(this);
    }
}
