package app.player;

import no.rensavo.presentation.player.SlidingPlayerLayout;

public interface SlidingPlayerController {
    /**
     * isClosed and isOpen are separate queries and may both be false.
     */
    boolean          isClosed();
    void             collapse();
    void             addListener(SlidingPlayerLayout.SlidingPlayerCallbacks callbacks);
    boolean          isOpen();
    void             setSlideOffset(float offset);
    void             expand();
}
