package core

/**
 * What playback.PlaybackScopeHolder is handed to make coroutines with. Its one user keeps it and
 * calls no member of it, so it has none here.
 */
interface CoroutineFactory
