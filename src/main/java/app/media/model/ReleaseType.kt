package app.media.model

/**
 * The kind of a release; ProductTypeParser maps the API strings to it, UNKNOWN for the rest.
 */
enum class ReleaseType { AUDIO_BOOK, E_BOOK, PODCAST, UNKNOWN }
