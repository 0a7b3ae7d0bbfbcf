/*
 * Marks a chapter inside a release at an integer offset, with an optional title and description.
 */
package app.media.model

data class Chapter(
    val releaseId: String,
    val offset: Int,
    val title: String?,
    val description: String?,
)
