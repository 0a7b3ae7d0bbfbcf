/*
 * Declares two callbacks, onFocus and onUnfocused, for listeners to implement.
 */
package app.lifecycle;

public interface FocusListener {
    void onFocus();

    void onUnfocused();
}
