package app.player;

@K7.f_2(c = "no.rensavo.presentation.player.PlayerViewModel", f = "PlayerViewModel.kt", l = 408, m = "getCurrentReleaseTitle")
public final class GetCurrentReleaseTitleContinuation extends K7.d_2 {
    public Object result;
    public int label;
    public final PlayerViewModel viewModel;

    public GetCurrentReleaseTitleContinuation(PlayerViewModel playerViewModel, I7.d_2<? super GetCurrentReleaseTitleContinuation> continuation) {
        super((I7.d_2) continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps the lower 31 bits; label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return PlayerViewModel.getMetadataUrl(this.viewModel, this);
    }
}
