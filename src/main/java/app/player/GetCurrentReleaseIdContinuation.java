/*
 * Carries the resume state of a PlayerViewModel suspend call; invokeSuspend saves the resumed
 * value in result and hands control back to viewModel.loadStreamUrl with this same object.
 */
package app.player;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.presentation.player.PlayerViewModel", f = "PlayerViewModel.kt", l = 404, m = "getCurrentReleaseId")
public final class GetCurrentReleaseIdContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlayerViewModel viewModel;

    public GetCurrentReleaseIdContinuation(PlayerViewModel playerViewModel, Continuation<? super GetCurrentReleaseIdContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the resumed suspend function to reuse this object rather than
        // allocate a new continuation.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadStreamUrl(this);
    }
}
