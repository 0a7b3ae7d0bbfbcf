package app.model

/**
 * An actor's part in a release or track, by id only.
 */
data class EntityActorRef(val actorId: String, val role: String)
