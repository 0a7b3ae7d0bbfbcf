package player

/**
 * What a playing item is: a release, or a release's preview (sample).
 */
enum class CoverMode {
    RELEASE,
    RELEASE_PREVIEW,
}
