package app.player;

import no.rensavo.presentation.player.SpeedPickerDialog;

/**
 * Injects the members of a SpeedPickerDialog.
 */
public interface PlayerFragmentInjector {
    /**
     * The base dialog casts the object returned by c() to this type, so that object must implement
     * it.
     */
    void injectPlayerFragment(final SpeedPickerDialog speedPickerDialog);
}
