package app.media.playback;

import Cc.AuthUser;

import player.engine.EngineState;
import player.engine.PlaybackEngineItem;

/**
 * Events sent by the controller. Most events carry the affected item, so listeners need no
 * separate lookup.
 */
public interface PlaybackCallback {
    void onItemCompleted(PlaybackEngineItem playbackEngineItem);

    void onItemPositioned(long position, PlaybackEngineItem playbackEngineItem);

    void onItemRemoved(PlaybackEngineItem playbackEngineItem);

    void onItemSelected(long position, PlaybackEngineItem playbackEngineItem);

    void onItemStarted(long position, PlaybackEngineItem playbackEngineItem);

    void onProgress(long position, long duration, PlaybackEngineItem playbackEngineItem);

    /**
     * Passes both the old and the new repeat state, so a listener can react to the change itself.
     */
    void onRepeatChanged(EngineState oldState, EngineState newState, PlaybackEngineItem playbackEngineItem);

    void onSpeedChanged(float speed);

    void onStateChanged(AuthUser authUser, PlaybackEngineItem playbackEngineItem);
}
