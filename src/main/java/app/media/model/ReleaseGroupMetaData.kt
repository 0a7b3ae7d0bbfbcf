/*
 * Summarises a release group by id, name, release count and optional image maps for its releases.
 */
package app.media.model

data class ReleaseGroupMetaData(
    val releaseGroupId: String,
    val name: String,
    val releaseCount: Int,
    val releaseImages: List<Map<Int, String>>?,
)
