/*
 * Rebuilds an Actor from its stored row and builds the width-to-URL map from the image rows
 * itself.
 */
package app.mapping

import app.database.entity.ActorEntity
import app.database.entity.ImageEntity
import app.media.model.Actor
import app.media.model.Bio

object ReleaseLinkMapBuilder : Function2<ActorEntity, List<ImageEntity>?, Actor> {

    override fun invoke(details: ActorEntity, imageUrls: List<ImageEntity>?): Actor {
        // A null list leaves image null; for duplicate widths associate keeps the last URL, so
        // widths 300 and 300 with URLs a and b give {300: b}.
        return Actor(
            id = details.actorId,
            name = details.name,
            sortName = details.sortName,
            bio = Bio(
                summary = details.bioSummary ?: "",
                content = details.bioContent ?: ""
            ),

            image = imageUrls?.associate { image ->
                image.width to image.url
            }
        )
    }
}
