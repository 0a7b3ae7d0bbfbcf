/*
 * Loads an actor's profile, bio and top releases concurrently in the caller's scope, attaches the
 * bio to the actor with withBio, and returns the actor paired with the releases. Each nested
 * fetcher wraps one data-source request in ApiCall.safeCall on the data source's dispatcher, maps
 * the response with toModel, and unwraps it through getOrHandle with ErrorResultMapper.
 */
package app.release

import app.api.ApiCall
import app.media.model.Actor
import app.media.model.Bio
import app.media.model.ReleaseBundle
import app.result.Result
import app.result.getOrHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class FetchRemoteActorDataContinuation2(
    private val dataSource: ReleaseRemoteDataSource,
    private val actorId: String
) : suspend (CoroutineScope) -> Result<Pair<Actor, List<ReleaseBundle>>> {

    override suspend fun invoke(scope: CoroutineScope): Result<Pair<Actor, List<ReleaseBundle>>> {
        // All three requests are started before any await, so they run in parallel instead of one
        // after another.
        val infoDeferred = scope.async { ActorInfoFetcher(dataSource, actorId).fetch() }
        val bioDeferred = scope.async { ActorBioFetcher(dataSource, actorId).fetch() }
        val topReleasesDeferred = scope.async { ActorTopReleasesFetcher(dataSource, actorId).fetch() }

        // Info and bio are awaited first, so withBio can run while the top-releases request may
        // still be in flight.
        val infoResult = infoDeferred.await()
        val bioResult = bioDeferred.await()
        val actor = infoResult.withBio(bioResult)
        val topReleases = topReleasesDeferred.await()
        // This method only ever builds Success; any error handling happens inside each fetcher's
        // getOrHandle call.
        return Result.Success(Pair(actor, topReleases))
    }

    internal class ActorInfoFetcher(
        private val repository: ReleaseRemoteDataSource,
        private val actorId: String,
    ) {
        suspend fun fetch(): Actor {
            // The arguments are, in order, the dispatcher to run on, the mapper from response to
            // model, and the request itself.
            val result = ApiCall.safeCall(
                repository.dispatcher,
                { it.toModel() },
                { repository.fetchActorInfo(actorId) }
            )
            return result.getOrHandle(ErrorResultMapper)
        }
    }

    internal class ActorBioFetcher(
        private val repository: ReleaseRemoteDataSource,
        private val actorId: String,
    ) {
        suspend fun fetch(): Bio {
            val result = ApiCall.safeCall(
                repository.dispatcher,
                { it.toModel() },
                { repository.fetchActorBio(actorId) }
            )
            return result.getOrHandle(ErrorResultMapper)
        }
    }

    internal class ActorTopReleasesFetcher(
        private val repository: ReleaseRemoteDataSource,
        private val actorId: String,
    ) {
        suspend fun fetch(): List<ReleaseBundle> {
            val result = ApiCall.safeCall(
                repository.dispatcher,
                { it.toModel() },
                { repository.fetchActorTopReleases(actorId) }
            )
            return result.getOrHandle(ErrorResultMapper)
        }
    }
}
