package app.viewdata

/**
 * The release type a list is filtered by; NONE shows every type.
 */
enum class ReleaseType { NONE, AUDIO_BOOK, E_BOOK, PODCAST }
