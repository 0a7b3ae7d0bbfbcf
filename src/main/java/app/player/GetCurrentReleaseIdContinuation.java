package app.player;

@K7.f_2(c = "no.rensavo.presentation.player.PlayerViewModel", f = "PlayerViewModel.kt", l = 404, m = "getCurrentReleaseId")
public final class GetCurrentReleaseIdContinuation extends K7.d_2 {
    public Object result;
    public int label;
    public final PlayerViewModel viewModel;

    public GetCurrentReleaseIdContinuation(PlayerViewModel playerViewModel, I7.d_2<? super GetCurrentReleaseIdContinuation> continuation) {
        super((I7.d_2) continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps the lower 31 bits; label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return PlayerViewModel.getStreamUrl(this.viewModel, this);
    }
}
