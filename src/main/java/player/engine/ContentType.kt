package player.engine

/**
 * Kind of audio played, given to the audio attributes of the player.
 */
enum class ContentType {
    SPEECH,
    MUSIC,
}
