package app.media.model

/**
 * image has the same nullable Int-keyed shape as Actor.image.
 */
data class ReleaseGroup(
    val id: String,
    val name: String,
    val description: String?,
    val image: Map<Int, String>?,
)
