package app.release

/**
 * The releases kept while the app runs; BeatReleaseRepository takes it for the loaders it hands work to.
 */
class ReleaseCacheSource
