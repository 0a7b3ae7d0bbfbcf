/*
 * Stores the suspended state of another PlayerViewModel suspend call; on resume, invokeSuspend
 * records the value and calls viewModel.loadMetadataUrl again, passing itself.
 */
package app.player;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.presentation.player.PlayerViewModel", f = "PlayerViewModel.kt", l = 408, m = "getCurrentReleaseTitle")
public final class GetCurrentReleaseTitleContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlayerViewModel viewModel;

    public GetCurrentReleaseTitleContinuation(PlayerViewModel playerViewModel, Continuation<? super GetCurrentReleaseTitleContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks this continuation as resumed, so the suspend function
        // continues from its saved label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadMetadataUrl(this);
    }
}
