package actor

import app.data.ActorRepository
import mapping.ActorMappers
import app.media.model.Actor

suspend fun ActorRepository.persistActor(actor: Actor) {
    // The actor row is written before its images; if saveOrUpdateActorWithoutSortName throws, no images are inserted.
    actorDao.saveOrUpdateActorWithoutSortName(ActorMappers.toActorEntity(actor))
    imageDao.insertImages(ActorMappers.toImages(actor))
}
