/*
 * A FocusListener whose two callbacks both do nothing.
 */
package app.lifecycle;

public class EmptyFocusListener implements FocusListener {
    @Override
    public void onFocus() {

    }

    @Override
    public void onUnfocused() {

    }
}
