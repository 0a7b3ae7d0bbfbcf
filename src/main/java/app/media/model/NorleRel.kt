/*
 * Holds an id, a name and an Int-keyed image map that defaults to empty.
 */
package app.media.model

data class NorleRel(
    val id: String,
    val name: String,
    val image: Map<Int, String>? = emptyMap(),
)
