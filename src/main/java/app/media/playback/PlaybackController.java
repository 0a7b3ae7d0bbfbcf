/*
 * Contract for a playback controller: queries for the current item, position, repeat mode, speed
 * and sessions; commands to prepare, start from an item at a position, seek, pause or stop; and
 * setCallback for item and state events.
 */
package app.media.playback;

import Cc.AuthUser;

import player.engine.DataSink;

import player.engine.EngineState;
import player.engine.PlaybackEngineItem;

import android.support.v4.media.session.MediaSessionCompat;

public interface PlaybackController {
    AuthUser getAudioSession();

    PlaybackEngineItem getCurrentTrack();

    MediaSessionCompat getMediaSession();

    long getPosition();

    EngineState getRepeatMode();

    float getSpeed();

    void pause();

    void prepare();

    void prepareFromItem(PlaybackEngineItem playbackEngineItem, long position, boolean autoPlay, DataSink.DataSinkFactory dataSinkFactory);

    void seekTo(long position);

    void setCallback(PlaybackCallback playbackCallback);

    void setSpeed(float speed);

    void stop();
}
