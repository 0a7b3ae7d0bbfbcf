package app.playback

/** Where in the app playback was asked for; the preview handler takes it and reads nothing of it. */
class PlaybackLocation
