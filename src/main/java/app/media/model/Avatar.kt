/*
 * Avatar identified by id, with an optional map of image strings keyed by integer.
 */
package app.media.model

data class Avatar(
    val id: String,
    val image: Map<Int, String>?,
)
