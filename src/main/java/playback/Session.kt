package playback

/** A session created for a track. */
interface Session
