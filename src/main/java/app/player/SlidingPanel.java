/*
 * Declares a panel that can report and change its visibility and be closed.
 */
package app.player;

public interface SlidingPanel {
    void       setVisible(boolean isVisible);
    boolean    isVisible();
    void       close();
}
