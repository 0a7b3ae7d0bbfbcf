package app.tracking

/** The reader's hold on the audio being played: stop() stops it once a book has opened. */
typealias TrackingController = app.playback.PlaybackController
