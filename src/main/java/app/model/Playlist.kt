/*
 * A playlist with its track count, total duration, permission string and an optional URL.
 */
package app.model

data class Playlist(
    val id: String,
    val title: String,
    val description: String,
    val permission: String,
    val trackCount: Int,
    val duration: Long,
    val url: String?,
)
