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

    /**
     * A seek: the position before it and the one it moved to.
     */
    void onProgress(long position, long newPosition, PlaybackEngineItem playbackEngineItem);

    /**
     * Passes both the new and the old state, so a listener can react to the change itself.
     */
    void onRepeatChanged(EngineState state, EngineState previousState, PlaybackEngineItem playbackEngineItem);

    void onSpeedChanged(float speed);

    void onStateChanged(AuthUser authUser, PlaybackEngineItem playbackEngineItem);
}
