package actor

import mapping.ActorMappers
import app.media.model.Actor

suspend fun ActorRepository.persistActor(actor: Actor) {
    // The actor row is written before its images; if saveActor throws, no images are inserted.
    actorDao.saveActor(ActorMappers.toActorEntity(actor))
    imageDao.insertImages(ActorMappers.toImages(actor))
}
