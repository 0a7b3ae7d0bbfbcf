/*
 * Groups a ReleaseGroup together with a list of ReleaseBundle entries.
 */
package app.media.model

data class ReleaseGroupBundle(
    val releaseGroup: ReleaseGroup,
    val releases: List<ReleaseBundle>,
)
