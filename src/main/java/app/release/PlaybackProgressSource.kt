package app.release

/**
 * The playback positions of the releases; BeatReleaseRepository takes it for the loaders it hands work to.
 */
class PlaybackProgressSource
