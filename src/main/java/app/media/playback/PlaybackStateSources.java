package app.media.playback;

import e8.m0_2;

/**
 * Exposes progress and state as two separate streams.
 */
public interface PlaybackStateSources {
    m0_2 getProgressFlow();

    m0_2 getStateFlow();
}
