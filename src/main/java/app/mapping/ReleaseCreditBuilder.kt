/*
 * Combines a stored credit with the image rows looked up by its actor id to produce a
 * ReleaseActorBundle.
 */
package app.mapping

import app.database.entity.ImageEntity
import app.database.entity.ReleaseActorRecord
import app.media.model.ReleaseActorBundle

object ReleaseCreditBuilder : Function2<ReleaseActorRecord, Map<String, List<ImageEntity>>, ReleaseActorBundle> {
    override fun invoke(
        credit: ReleaseActorRecord,
        actorById: Map<String, List<ImageEntity>>
    ): ReleaseActorBundle {
        // If the actor id has no entry in the map, null is passed as the image list.
        return ReleaseActorBundle(
            role = ContributorRoleMapper(credit.role),
            actor = AccessEntryFactory.releaseContributorBuilder(
                credit.actor,
                actorById[credit.actor.actorId]
            )
        )
    }
}
