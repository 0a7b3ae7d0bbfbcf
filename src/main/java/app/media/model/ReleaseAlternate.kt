/*
 * Minimal reference to a release that holds only its id and ReleaseType.
 */
package app.media.model

data class ReleaseAlternate(
    val id: String,
    val type: ReleaseType,
)
