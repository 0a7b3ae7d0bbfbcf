/*
 * Rebuilds an Actor from its stored row and its stored image rows, which
 * AccessEntryFactory.imageMapMapper turns into a width map.
 */
package app.mapping

import app.database.entity.ActorEntity
import app.database.entity.ImageEntity
import app.media.model.Actor
import app.media.model.Bio

object ReleaseContributorBuilder : Function2<ActorEntity, List<ImageEntity>?, Actor> {

    override fun invoke(details: ActorEntity, imageUrls: List<ImageEntity>?): Actor {
        // A null image list is passed on as an empty list, and bio is always a Bio, with null
        // columns becoming empty strings.
        return Actor(
            id = details.actorId,
            name = details.name,
            sortName = details.sortName,
            bio = Bio(
                summary = details.bioSummary ?: "",
                content = details.bioContent ?: ""
            ),
            image = AccessEntryFactory.imageMapMapper(imageUrls.orEmpty())
        )
    }
}
