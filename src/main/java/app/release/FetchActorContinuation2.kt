package app.release

import app.runtime2.ImagePresets

internal suspend fun fetchActorContinuation2(owner: ReleaseRemoteDataSource, params: String): Any? {
    return owner.api.getArtist(
        actorDtoId = params,
        sizes = owner.imagePresets.formatSizes(ImagePresets.Type.ACTOR)
    )
}
