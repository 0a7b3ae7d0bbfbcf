package mapping

import app.database.entity.ActorEntity
import app.database.entity.ImageEntity
import app.mapping.ActorDtoConverter
import app.mapping.ActorLinkListBuilder
import app.media.model.Actor

/** An artist as `actor.persistActor` stores it: its row and its images. */
object ActorMappers {
    fun toActorEntity(actor: Actor): ActorEntity = ActorDtoConverter(actor)

    fun toImages(actor: Actor): List<ImageEntity> = ActorLinkListBuilder(actor)
}
