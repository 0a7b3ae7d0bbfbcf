/*
 * Rebuilds an Actor from its stored row and a ready width-to-URL image map that is passed through
 * as is; a Bio is always built, with null columns becoming empty strings.
 */
package app.mapping

import app.database.entity.ActorEntity
import app.media.model.Actor
import app.media.model.Bio

object ReleaseActorBuilder : Function2<ActorEntity, Map<Int, String>?, Actor> {
    override fun invoke(details: ActorEntity, imageUrls: Map<Int, String>?): Actor {
        return Actor(
            id = details.actorId,
            name = details.name,
            sortName = details.sortName,
            bio = Bio(
                summary = details.bioSummary ?: "",
                content = details.bioContent ?: ""
            ),
            image = imageUrls
        )
    }
}
