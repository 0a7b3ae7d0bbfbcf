/*
 * Declares sliding player control: expand, collapse, open and closed checks, slide offset and
 * SlidingPanel listeners.
 */
package app.player;

public interface SlidingPlayerController {
    boolean          isClosed();
    void             collapse();
    void             addListener(SlidingPanel callbacks);
    boolean          isOpen();
    void             setSlideOffset(float offset);
    void             expand();
}
