package app.media.model

/**
 * The kind of content an entry points at, from its content-type string.
 */
enum class ContentType {
    RELEASE,
    TRACK,
    UNKNOWN,
}
