package app.player;

import no.rensavo.presentation.player.FullScreenPlayerFragment;

/**
 * Injects the members of a FullScreenPlayerFragment.
 */
public interface FullScreenPlayerInjector {
    /**
     * The base fragment casts the object returned by c() to this type, so that object must
     * implement it.
     */
    void injectFullScreenPlayer(FullScreenPlayerFragment fullScreenPlayerFragment);
}
