/*
 * Immutable actor record; withBio returns a copy with only the bio replaced.
 */
package app.media.model

data class Actor(
    val id: String,
    val name: String,
    val sortName: String?,
    val bio: Bio?,
    val image: Map<Int, String>?,
) {

    companion object {
        fun withBio(actor: Actor, bio: Bio?): Actor =
            actor.copy(bio = bio)
    }

}
