package app.media.model

/**
 * Release types grouped by how they are consumed.
 */
object ReleaseTypeGroups {
    /** Types measured in seconds and played by the audio player. */
    val audioVideoTypes: Set<ReleaseType> = setOf(ReleaseType.AUDIO_BOOK, ReleaseType.PODCAST)
    val playbackTypes: Set<ReleaseType> = audioVideoTypes
    val playableTypes: Set<ReleaseType> = audioVideoTypes
}
