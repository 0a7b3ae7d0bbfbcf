/*
 * Flattens an Actor model into an ActorEntity row; when the actor has no bio, both bio columns
 * stay null rather than empty.
 */
package app.mapping

import app.database.entity.ActorEntity
import app.media.model.Actor

object ActorDtoConverter : Function1<Actor, ActorEntity> {
    override fun invoke(actor: Actor): ActorEntity {
        return ActorEntity(
            actorId = actor.id,
            name = actor.name,
            sortName = actor.sortName,
            bioSummary = actor.bio?.summary,
            bioContent = actor.bio?.content
        )
    }
}
