package app.progress

/** The player's positions kept in media_progress and sent to the backend, as the reader holds it. */
typealias ProgressController = progresstracking.ProgressTracker
