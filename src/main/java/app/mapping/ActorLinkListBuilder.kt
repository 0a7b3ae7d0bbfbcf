/*
 * Turns an actor's width-to-URL image map into one ImageEntity row per entry, each tagged as an
 * actor image under the actor's id.
 */
package app.mapping

import app.database.entity.ImageEntity
import app.media.model.Actor
import app.media.model.EntityType

object ActorLinkListBuilder : Function1<Actor, ArrayList<ImageEntity>> {
    override fun invoke(actorModel: Actor): ArrayList<ImageEntity> {
        val convertedList: ArrayList<ImageEntity> = arrayListOf()
        // A null image map gives an empty list, not null; for example {300: a, 600: b} gives two
        // rows.
        actorModel.image?.let {
            for ((key, value) in it) {
                convertedList.add(
                    ImageEntity(
                        entityType = EntityType.ACTOR,
                        entityId = actorModel.id,
                        width = key,
                        url = value
                    )
                )
            }
        }
        return convertedList
    }

}
