package playback

import player.engine.PlayerEngine

/**
 * Gives the playback service the engine whose media session its notification shows.
 */
class MediaSessionProvider(val playerEngine: PlayerEngine)
