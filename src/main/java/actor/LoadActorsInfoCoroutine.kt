/*
 * Drops records whose release id equals the id given to the constructor, then groups the rest by
 * actorId, keeping input order within each group.
 */
package actor

import app.database.entity.ActorTopReleaseRecord

class LoadActorsInfoCoroutine(private val excludedActorId: String) {
    fun loadActorsInfo(
        actors: List<ActorTopReleaseRecord>
    ): Map<String, List<ActorTopReleaseRecord>> {
        val filteredActors = actors.filterNot { it.release.releaseId == excludedActorId }
        return filteredActors.groupBy { it.actorId }
    }
}
